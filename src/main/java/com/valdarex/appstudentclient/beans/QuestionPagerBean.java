/*
 * One page of questions from a paged query, with unknown JSON properties skipped.
 */
package com.valdarex.appstudentclient.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 分页返回的题目：本页题目、总数、是否还有下一页。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionPagerBean implements Serializable {
    private List<Question> list;
    /**
     * Count across all pages, not the size of this page's list.
     */
    private int total;
    /**
     * Its accessor is isHasNextPage, so the bean property name stays hasNextPage.
     */
    private boolean hasNextPage;

    public List<Question> getList() {
        return list;
    }

    public void setList(List<Question> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
