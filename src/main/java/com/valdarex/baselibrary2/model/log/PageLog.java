/*
 * Page-visit tracking record: adds the previous page's name and number, written as "frompage" and
 * "frompagenumber", to the common LogInfo fields; StartPageLog and EndPageLog extend it with entry
 * and exit times.
 */
package com.valdarex.baselibrary2.model.log;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述：页面埋点日志
 * 包名：com.valdarex.baselibrary2.model.log
 */
public class PageLog extends LogInfo {

    /**
     * 上一页面
     */
    @JSONField(name = "frompage")
    private String fromPage;

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * 注意参考CommDefinePageTag
     */
    @JSONField(name = "frompagenumber")
    private String fromPageNumber;

    public String getFromPageNumber() {
        return fromPageNumber;
    }

    public void setFromPageNumber(String fromPageNumber) {
        this.fromPageNumber = fromPageNumber;
    }


}
