/*
 * Receives the selected photos as a list of strings plus one separate image string.
 */
package com.valdarex.baselibrary2.utils.image.select;

import java.util.List;

/**
 *
 * 选择图片回调接口
 */
public interface OnSelectPhotoListener {

    void onSelectedPhoto(List<String> urls, String imageUrl);
}
