/*
 * Holds three strings, compid, comppage and url, with plain getters and setters. Nothing checks or
 * derives them, and each getter returns null until its setter has been called.
 */
package com.valdarex.baselibrary2.hybrid.entry;

import android.support.annotation.Nullable;

/**
 * Describe:Hybrid问题资源
 */
public class HybridLocalResources {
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
