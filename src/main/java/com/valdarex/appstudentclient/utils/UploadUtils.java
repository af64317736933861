/*
 * Uploads local image files to signed storage URLs obtained from the server and reports the
 * outcome through a BaseCallback. Callers go through one shared instance. An upload method stores
 * the context, callback and student school id and requests OssPolicyListBean entries; ossUpload
 * then works through those entries one at a time, PUTting each matching file from the school's
 * save directory. Outcomes arrive as "progress", "success" or "fail" messages at a Handler, which
 * calls the callback with the full bean list or null. Starting a second upload before the first
 * ends overwrites the stored callback and bean list.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.valdarex.appstudentclient.beans.AppHttpResult;
import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.net.AccountApi;
import com.valdarex.appstudentclient.net.FamilyApi;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class UploadUtils {
    /**
     * Created lazily by getInstance, and the handler field is built at that same moment.
     */
    private static UploadUtils mInstance;
    /**
     * Holds the full bean list for the current run; it stays whole while ossUpload shrinks its own
     * list, so it serves as both the progress total and the success result.
     */
    private List<OssPolicyListBean> mBeans = new ArrayList<>();
    private Context mContext;
    private BaseCallback mCallback;
    private String schoolId;
    /**
     * Files PUT successfully in the current run; they are deleted on "success" and the list is
     * only cleared on "fail".
     */
    private List<File> mUploaded = new ArrayList<>();

    private UploadUtils() {
    }

    public static UploadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new UploadUtils();
        }
        return mInstance;
    }

    public void uploadPhoto(Context mContext, String group, int photoCount, BaseCallback callBack) {
        // With no network the method returns without ever calling the callback.
        if (com.valdarex.baselibrary2.utils.Utils.isNetAvailable(mContext)) {
            this.mContext = mContext;
            this.mCallback = callBack;
            schoolId = LocalData.getInstance(mContext).getStudent().getSchoolId();
            // Only the "answer" group is checked against photoCount: if fewer local files exist
            // than expected, the callback receives null and no request is made.
            if (!getUploadFileSize(photoCount) && "answer".equals(group)) {
                if (mCallback != null) {
                    mCallback.callback(null);
                }
            } else {
                // Paths are made relative by removing FILE_SAVEPATH and are joined with commas,
                // then the leading comma is dropped, so ",s/a.jpg,s/b.jpg" becomes
                // "s/a.jpg,s/b.jpg".
                String files = "";
                for (File file : getFiles()) {
                    files += "," + file.getAbsolutePath().replace(Constants.FILE_SAVEPATH, "");
                }
                FamilyApi.getInstance().requestGetOssPolicyList(group, files.replaceFirst(",", ""), (AppCompatActivity) mContext, DialogUtils.getLoadingDialog(mContext), new MHttpCallBack<List<OssPolicyListBean>>() {

                    @Override
                    public void requestSuccess(List<OssPolicyListBean> urls) {
                        // mBeans keeps its own copy of the references, so it still holds every
                        // entry while ossUpload removes entries from urls.
                        mBeans.clear();
                        mBeans.addAll(urls);
                        ossUpload(urls);
                    }

                    @Override
                    public void requestFailure(int errorCode) {
                        if (mCallback != null) {
                            mCallback.callback(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as the overload above, except that the server receives the caller's url string
     * instead of the scanned file list and no loading dialog is shown.
     */
    public void uploadPhoto(Context mContext, String group, int photoCount, String url, BaseCallback callBack) {
        if (com.valdarex.baselibrary2.utils.Utils.isNetAvailable(mContext)) {
            this.mContext = mContext;
            this.mCallback = callBack;
            schoolId = LocalData.getInstance(mContext).getStudent().getSchoolId();
            if (!getUploadFileSize(photoCount) && "answer".equals(group)) {
                if (mCallback != null) {
                    mCallback.callback(null);
                }
            } else {
                FamilyApi.getInstance().requestGetOssPolicyList(group, url, (AppCompatActivity) mContext, null, new MHttpCallBack<List<OssPolicyListBean>>() {

                    @Override
                    public void requestSuccess(List<OssPolicyListBean> urls) {
                        mBeans.clear();
                        mBeans.addAll(urls);
                        ossUpload(urls);
                    }

                    @Override
                    public void requestFailure(int errorCode) {
                        if (mCallback != null) {
                            mCallback.callback(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * There is no network check here. The single returned bean gets imgPath as its file name, and
     * ossUpload finds that file only if imgPath names a file inside the school's save directory;
     * otherwise the entry is skipped and the run still ends in success.
     */
    public void uploadAvatar(Context mContext, final String imgPath, BaseCallback callBack) {
        this.mContext = mContext;
        this.mCallback = callBack;
        schoolId = LocalData.getInstance(mContext).getStudent().getSchoolId();
        AccountApi.getInstance().requestAvatarUrl((AppCompatActivity) mContext, null, new MHttpCallBack<OssPolicyListBean>() {
            @Override
            public void requestSuccess(OssPolicyListBean bean) {
                bean.setFileName(imgPath);
                List<OssPolicyListBean> urls = new ArrayList<>();
                urls.add(bean);
                mBeans.clear();
                mBeans.addAll(urls);
                ossUpload(urls);
            }

            @Override
            public void requestFailure(int errorCode) {
                if (mCallback != null) {
                    mCallback.callback(null);
                }
            }
        }, null);

    }

    /**
     * 获取需要上传的图片文件
     */
    private List<File> getFiles() {
        // Lists every non-directory under FILE_SAVEPATH + schoolId + "/", subdirectories included;
        // schoolId must already be set by an upload method, and a null listing becomes an empty
        // list.
        List<File> list = FileUtils.listFilesInDirWithFilter(Constants.FILE_SAVEPATH + schoolId + "/", new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isDirectory();
            }
        }, true);

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * True when at least photoCount files are waiting; with 3 files, a photoCount of 3 gives true
     * and a photoCount of 4 gives false.
     */
    private boolean getUploadFileSize(int photoCount) {
        return getFiles().size() >= photoCount;
    }

    /**
     * Handles only the head of urls and then recurses, synchronously when an entry is skipped and
     * from the PUT callback otherwise, so uploads run one after another; an empty list means the
     * run is complete.
     */
    private void ossUpload(final List<OssPolicyListBean> urls) {
        if (urls.isEmpty()) {
            Message msg = handle.obtainMessage();
            msg.obj = "success";
            handle.sendMessage(msg);
        } else {
            String url = urls.get(0).getSignUrl();
            // Entries without a signed URL are dropped without any upload.
            if (TextUtils.isEmpty(url)) {
                urls.remove(0);
                ossUpload(urls);
            } else {
                File file = null;
                for (File f : getFiles()) {
                    // Matching is by whole file name, and the last matching file wins.
                    String name = urls.get(0).getFileName();
                    if (name.equals(f.getName()) || name.endsWith("/" + f.getName())) {
                        file = f;
                    }
                }
                // When no local file carries the bean's name, the entry is skipped and does not
                // count as a failure.
                if (null == file || !file.exists()) {
                    urls.remove(0);
                    ossUpload(urls);
                } else {
                    final File target = file;
                    // Headers live in the global NetServiceConfig, so they are reset and set to
                    // raw binary before each PUT.
                    NetServiceConfig.clearHeaders();
                    NetServiceConfig.setHeader("Content-Type", "application/octet-stream");
                    NetService.put()
                            .url(urls.get(0).getSignUrl())
                            .params(file)
                            .execute(new AppHttpCallBack<AppHttpResult>(mContext) {
                                @Override
                                protected void onFailed(@NonNull HttpError httpError) {
                                    // Error code 4004 is handled like a success: the file counts
                                    // as uploaded and will be deleted.
                                    if (httpError.getCode() == 4004) {
                                        onSuccess(null);
                                    } else {
                                        // Any other error ends the run, and the remaining entries
                                        // are not attempted.
                                        Message msg = handle.obtainMessage();
                                        msg.obj = "fail";
                                        handle.sendMessage(msg);
                                    }
                                }

                                @Override
                                protected void onSuccess(AppHttpResult result) {
                                    mUploaded.add(target);
                                    // The head is removed before recursing, so for the last file
                                    // "success" is queued ahead of the final "progress" message,
                                    // whose arg1 is then 0.
                                    urls.remove(0);
                                    ossUpload(urls);
                                    Message msg = new Message();
                                    msg.obj = "progress";
                                    msg.arg1 = urls.size();
                                    handle.sendMessage(msg);
                                }
                            });
                }
            }
        }
    }

    private static final String TAG = "UploadUtils";
    /**
     * Built with Handler(Callback), so it posts to the looper of the thread that first calls
     * getInstance, and every outcome reaches the callback on that thread.
     */
    private Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch ((String) msg.obj) {
                case "progress":
                    // Done equals total minus remaining, with skipped entries counted as done;
                    // with 4 beans and 1 remaining, (4 - 1) / 4 * 100 = 75.
                    int proge = (int) (((double) (mBeans.size() - msg.arg1) / mBeans.size()) * 100);
                    Log.i(TAG, "progress:  " + proge);
                    break;
                case "success":
                    if (mCallback != null) {
                        mCallback.callback(mBeans);
                    }
                    // Uploaded files are deleted only after full success, so failed
                    // uploads keep their files for a retry.
                    for (File f : mUploaded) {
                        f.delete();
                    }
                    mUploaded.clear();
                    break;
                case "fail":
                    // The uploaded files stay on disk, but the record is cleared so a later run
                    // starts empty.
                    mUploaded.clear();
                    if (mCallback != null) {
                        mCallback.callback(null);
                    }
                    break;
            }
            return false;
        }
    });
}
