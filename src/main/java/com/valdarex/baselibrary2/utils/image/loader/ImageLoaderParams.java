package com.valdarex.baselibrary2.utils.image.loader;

/**
 * 图片加载参数
 */
public class ImageLoaderParams {
}
