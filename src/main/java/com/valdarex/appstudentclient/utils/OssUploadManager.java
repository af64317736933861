/*
 * Stateless singleton that forwards photo uploads to UploadUtils. getPolicies and getOssPolicy
 * make the same call for saved answer photos, while uploadFiles also passes explicit
 * comma-separated paths.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;

import com.valdarex.baselibrary2.utils.callback.BaseCallback;

/**
 * 答案图片上传（同 UploadUtils）：取上传地址、上传后回调 OssPolicyListBean 列表
 */
public class OssUploadManager {
    private static OssUploadManager instance;

    public static synchronized OssUploadManager getInstance() {
        if (instance == null) instance = new OssUploadManager();
        return instance;
    }

    /** 上传本地保存的答案图片 */
    public void getPolicies(Context context, String group, int photoCount, BaseCallback callBack) {
        UploadUtils.getInstance().uploadPhoto(context, group, photoCount, callBack);
    }

    public void getOssPolicy(Context context, String group, int photoCount, BaseCallback callBack) {
        // Makes exactly the same call as getPolicies.
        UploadUtils.getInstance().uploadPhoto(context, group, photoCount, callBack);
    }

    /** 上传给定的图片（逗号分隔的路径） */
    public void uploadFiles(Context context, String group, int photoCount, String paths, BaseCallback callBack) {
        UploadUtils.getInstance().uploadPhoto(context, group, photoCount, paths, callBack);
    }
}
