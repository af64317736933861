package com.valdarex.baselibrary2.hybrid.entry;

/**
 * H5页面加载失败的信息
 */
public class HybridError {
}
