/*
 * Plain bean carrying a page name and page number as strings alongside an H5 page log; both start
 * null and have only plain accessors.
 */
package com.valdarex.baselibrary2.model.log;

/**
 * H5页面日志附带的参数
 */
public class HybridLogExtraParams {

    private String pageName;
    private String pageNumber;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}
