/*
 * Carries a single completion count read from JSON.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 同步学案完成数 实体类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FinishSLearnCount {

    /**
     * The payload key is spelled finshCount; this annotation maps it onto the field, so the
     * annotation must keep that spelling.
     */
    @JsonProperty("finshCount")
    private int finishCount;

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }
}
