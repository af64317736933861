package com.valdarex.appstudentclient.utils;

/**
 * MD5 加密（见 baselibrary2 的 MD5Util）
 */
public class MD5Util extends com.valdarex.baselibrary2.utils.MD5Util {
}
