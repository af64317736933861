package com.valdarex.baselibrary2.hybrid;

import com.valdarex.baselibrary2.hybrid.entry.UrlErrorData;

/**
 * description: 页面打不开的时候，回调
 */
public interface ErrorUrlCallback {
    /**
     * 页面打不开的时候，回调
     * @param url 打开H5地址
     */
    void errorUrl(final UrlErrorData url);
}
