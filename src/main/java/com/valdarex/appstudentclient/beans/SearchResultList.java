/*
 * Holds search results as two lists of SearchResultBean, exams and tags, bound from JSON by setter
 * name. A list absent from the JSON stays null rather than empty.
 */
package com.valdarex.appstudentclient.beans;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResultList {
    private List<SearchResultBean> exams;
    private List<SearchResultBean> tags;

    public List<SearchResultBean> getExams() {
        return exams;
    }

    public void setExams(List<SearchResultBean> exams) {
        this.exams = exams;
    }

    public List<SearchResultBean> getTags() {
        return tags;
    }

    public void setTags(List<SearchResultBean> tags) {
        this.tags = tags;
    }
}
