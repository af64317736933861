/*
 * Serializable holder pairing an id with a subject id, filled from JSON with unknown properties
 * ignored. The id stays null and the subject id reads 0 when absent.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)

public class SubjectPlanOrder implements Serializable {

    private Long id;

    private int subjectBaseId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }


}
