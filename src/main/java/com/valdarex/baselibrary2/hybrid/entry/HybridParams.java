/*
 * A mutable holder for the same three strings, compid, comppage and url. The getters are marked
 * nullable because every field starts as null and the setters accept any value, null included.
 */
package com.valdarex.baselibrary2.hybrid.entry;

import android.support.annotation.Nullable;

/**
 * Describe:Hybrid传递参数
 */
public class HybridParams {
    private String compid;
    private String comppage;
    private String url;

    @Nullable
    public String getCompid() {
        return compid;
    }

    public void setCompid(String compid) {
        this.compid = compid;
    }

    @Nullable
    public String getComppage() {
        return comppage;
    }

    public void setComppage(String comppage) {
        this.comppage = comppage;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
