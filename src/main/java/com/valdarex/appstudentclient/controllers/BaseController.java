/*
 * Static helpers shared by the app's screens. They open another Activity with a fixed pair of
 * enter and exit animations and can finish the caller. They also format durations, join
 * collections, map numeric question types to labels, and save the bitmap held in
 * LocalData.bitmapTemp to a per-question folder. Others size an ImageView from a size written into
 * an image URL and set up a WebView. The class keeps no state of its own, but getSaveImagePath
 * reads and clears LocalData.bitmapTemp and reads LocalData.getStudent(), so both must be set
 * before it runs.
 */
package com.valdarex.appstudentclient.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.exam.activity.SearchActivity;
import com.valdarex.appstudentclient.api.BaseApi;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.baselibrary2.utils.image.ImageUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseController {

    /**
     * 跳转到SearchActivity
     * 
     * @param activity
     *            当前的Activity
     * @param subjectBaseId
     *            打开后搜索页默认是哪个学科
     * @param isNeedFinish
     *            是否finish当前的Activity
     */
    public static void jump2SearchActivity(Activity activity,
            Integer subjectBaseId, boolean isNeedFinish) {
        // The subject id is stored as the "subjectBaseId" extra, and a null Integer is stored as
        // null. overridePendingTransition has to come right after startActivity for it to apply to
        // this transition.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("subjectBaseId", subjectBaseId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom,
                R.anim.abc_fade_out);
        // Finishing after the start removes the caller from the back stack, so pressing back does
        // not return to it.
        if (isNeedFinish) {
            activity.finish();
        }
    }

    /**
     * 跳转到另一个Activity，从左到右飞入效果
     * 
     * @param activity
     *            当前的Activity
     * @param cls
     *            要跳转的Class
     * @param isNeedFinish
     *            是否finish当前的Activity
     */
    public static <T> void backJump2Activity(Activity activity, Class<T> cls,
            boolean isNeedFinish) {
        // The new screen slides in from the left and the current one slides out to the right, the
        // reverse of jump2Activity, so the move looks like going back.
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
        if (isNeedFinish) {
            activity.finish();
        }
    }

    /**
     * 跳转到另一个Activity，从左到右飞入效果
     * 
     * @param activity
     *            当前的Activity
     * @param cls
     *            要跳转的Class
     * @param bundle
     *            传递的信息
     * @param isNeedFinish
     *            是否finish当前的Activity
     */
    public static <T> void backJump2Activity(Activity activity, Class<T> cls,
            Bundle bundle, boolean isNeedFinish) {
        Intent intent = new Intent(activity, cls);
        // A null bundle is skipped so callers can pass none; otherwise every entry is copied into
        // the intent's extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
        if (isNeedFinish) {
            activity.finish();
        }
    }

    /**
     * 跳转到另一个Activity，从右到左飞出效果
     * 
     * @param activity
     *            当前的Activity
     * @param cls
     *            要跳转的Class
     * @param isNeedFinish
     *            是否finish当前的Activity
     */
    public static <T> void jump2Activity(Activity activity, Class<T> cls,
            boolean isNeedFinish) {
        // The new screen slides in from the right and the current one slides out to the left.
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        if (isNeedFinish) {
            activity.finish();
        }
    }

    /**
     * 跳转到另一个Activity，从右到左飞出效果
     * 
     * @param activity
     *            当前的Activity
     * @param cls
     *            要跳转的Class
     * @param bundle
     *            传递的信息
     * @param isNeedFinish
     *            是否finish当前的Activity
     */
    public static <T> void jump2Activity(Activity activity, Class<T> cls,
            Bundle bundle, boolean isNeedFinish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
        if (isNeedFinish) {
            activity.finish();
        }
    }

    /**
     * 是否是这周的时间
     */
    public static boolean isThisWeek(Date date) {
        // Both Calendars come from Calendar.getInstance(), so week boundaries follow the default
        // locale's first day of the week. Only the year and week-of-year fields are compared.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());

        Calendar dateNode = Calendar.getInstance();
        dateNode.setTime(date);

        return today.get(Calendar.YEAR) == dateNode.get(Calendar.YEAR)
                && today.get(Calendar.WEEK_OF_YEAR) == dateNode
                        .get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 把毫秒转成00:00:00
     */
    public static String timeToString(long time) {

        // Milliseconds are cut to whole seconds and then split into hours, minutes and seconds.
        // For example, 3,725,000 ms becomes 3725 s, then 62 min 5 s, then 1 h 2 min, giving
        // "01:02:05". Hours have no cap, so 100 hours prints as "100".
        time = time / 1000;
        long second = time;
        long minute = 0;
        long hour = 0;

        // Below 60 the division is skipped because its quotient would be zero anyway.
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        return getTwoLength(hour) + ":" + getTwoLength(minute) + ":"
                + getTwoLength(second);
    }

    /**
     * 把秒数转成0小时0分钟0秒
     */
    public static String timeToString2(long second) {
        // This takes seconds, not milliseconds. Parts equal to zero are left out, so 3605 becomes
        // 60 min 5 s, then 1 h 0 min, giving "1小时5秒", and 0 gives an empty string.
        long minute = 0;
        long hour = 0;

        String timeStr = "";

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        if (hour > 0) {
            timeStr += hour + "小时";
        }

        if (minute > 0) {
            timeStr += minute + "分钟";
        }

        if (second > 0) {
            timeStr += second + "秒";
        }

        return timeStr;
    }

    /**
     * Values below 10 get one leading zero: 7 gives "07" and 12 stays "12".
     */
    private static String getTwoLength(final long data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    }

    /**
     * Only types 1 to 3 count as objective; these are the choice and true/false types labelled by
     * getQuestionTypeText. Types 0, negatives and 4 and above return false.
     */
    public static boolean isObjectiveQuestion(int iType) {
        if (iType > 0 && iType < 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any value outside 1 to 5, including 0 and negatives, falls to the default label.
     */
    public static String getQuestionTypeText(int iType) {
        switch (iType) {
        case 1:
            return "单选题";
        case 2:
            return "多选题";
        case 3:
            return "判断题";
        case 4:
            return "填空题";
        case 5:
            return "填空题";
        default:
            return "解答题";
        }
    }

    /**
     * Elements whose toString() is empty are skipped and the rest are joined with auth, so ["a",
     * "", "b"] with "," gives "a,b". If only the first element is empty, the result starts with
     * the separator: ["", "b"] gives ",b". A null element throws NullPointerException from
     * toString().
     */
    public static String listToString(List lists, String auth) {
        String strResult = "";
        if (lists == null || lists.size() == 0) {
            return strResult;
        }
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isEmpty(lists.get(0).toString()))
            buffer.append(lists.get(0));
        for (int i = 1; i < lists.size(); i++) {
            if (!StringUtils.isEmpty(lists.get(i).toString()))
                buffer.append(auth + lists.get(i));
        }
        strResult = buffer.toString();
        return strResult;
    }

    public static String setToString(Set set, String auth) {
        String strResult = "";
        if (set == null || set.size() == 0) {
            return strResult;
        }

        // The set is copied into a list so listToString can index it; the join order is the set's
        // iteration order.
        List lists = new ArrayList(set);
        strResult = listToString(lists, auth);

        return strResult;
    }

    /**
     * Writes LocalData.bitmapTemp under Constants.FILE_SAVEPATH and returns only the relative path
     * after that prefix. When external storage is not mounted, it shows a toast and returns null.
     */
    public static String getSaveImagePath(Activity activity, long qId,
            boolean isSaveImgCache) {
        String saveImagepath = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The folder is /schoolId/yyyy/MM/studentId/qId/, with the year and month taken from
            // the device clock at save time.
            String yearStr = new SimpleDateFormat("yyyy").format(new Date());
            String mouthStr = new SimpleDateFormat("MM").format(new Date());
            Student student = LocalData.getStudent();
            String savedirstr = "/" + student.getSchoolId() + "/" + yearStr
                    + "/" + mouthStr + "/" + student.getId() + "/" + qId + "/";

            Bitmap saveBitmap = LocalData.bitmapTemp;
            // The file name is the current time in milliseconds plus the bitmap's pixel size; a
            // 640 by 480 bitmap gives "<millis>_640x480.jpg".
            String saveimgname = System.currentTimeMillis() + "_"
                    + saveBitmap.getWidth() + "x" + saveBitmap.getHeight()
                    + ".jpg";
            ImageUtils.saveImage(Constants.FILE_SAVEPATH + savedirstr,
                    saveimgname, saveBitmap);
            // The optional copy goes to the image cache folder under the same name. Both writes
            // must happen before the bitmap is recycled below.
            if (isSaveImgCache) {
                ImageUtils.saveImage(Constants.IMG_CACHE_SAVEPATH, saveimgname,
                        saveBitmap);
            }
            // Recycling frees the pixel memory, and clearing the shared field keeps later calls
            // from using a recycled bitmap.
            if (!saveBitmap.isRecycled()) {
                saveBitmap.recycle();
                LocalData.bitmapTemp = null;
            }
            saveImagepath = savedirstr + saveimgname;
        } else {
            ToastUtils.ShowToastMessage(activity, "无法保存上传的图片，请检查SD卡是否挂载");
        }
        return saveImagepath;
    }

    /**
     * Reads the width and height from the first "_WxH_" part of the URL and sets only the view's
     * height, keeping that aspect ratio. The target width is Utils.getGoalHeight(100, context)
     * minus 24dp, capped at 800 px, and the height is capped at 1000. For example, a width of 720
     * and a 1000x500 image give 500 * 0.72 = 360. An empty URL or no match leaves the layout
     * unchanged.
     */
    public static void setImageViewHeight(ImageView imgView, String url,
            Context context) {
        if (!StringUtils.isEmpty(url)) {
            String regex = "_(\\d+)x(\\d+)_";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                int picWidth = Integer.parseInt(matcher.group(1));
                int picHeigth = Integer.parseInt(matcher.group(2));
                ViewGroup.LayoutParams lps = imgView.getLayoutParams();
                int lpsWidth = Utils.getGoalHeight(100, context)
                        - Utils.dipToPxInt(context, 24.0F);
                int maxWidth = 800;
                int maxHeight = 1000;
                if (lpsWidth > maxWidth) {
                    lpsWidth = maxWidth;
                }
                // The float division keeps the fractional ratio, and the cast to int cuts off the
                // fraction.
                int lpsHeight = (int) (picHeigth * ((float) lpsWidth / picWidth));
                if (lpsHeight > maxHeight) {
                    lpsHeight = maxHeight;
                }
                lps.height = lpsHeight;
                imgView.setLayoutParams(lps);
            }
        }
    }

    /**
     * Tests access by opening the default camera with the legacy Camera API. A null result and any
     * exception both count as unavailable and show the same toast.
     */
    public static boolean checkCameraPermission(Activity activity) {
        // 检测相机权限
        Camera defaultCamera = null;
        boolean checkResult = false;
        try {
            defaultCamera = Camera.open();
            if (defaultCamera == null) {
                ToastUtils.ShowToastMessage(activity, "相机未被授权或被占用，请检查后重试");
            } else {
                // The camera is released at once so it can be opened again elsewhere, since the
                // legacy API allows only one open client.
                defaultCamera.release();
                checkResult = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils
                    .ShowToastMessage(activity, "相机未被授权或被占用，请检查后重试");
        }
        return checkResult;
    }

    /**
     * 获取学生头像地址
     */
    public static String getStudentHeadImg(String headImg) {
        // An empty value falls back to the image server's default picture. Values containing
        // "http" are kept as they are. Anything else is treated as a path on the image server.
        if (StringUtils.isEmpty(headImg)) {
            headImg = BaseApi.getImgServerAddress();
        } else {
            if (!headImg.contains("http")) {
                headImg = BaseApi.getImgServerAddress() + headImg;
            }
        }
        return headImg;
    }

    /**
     * Setting any WebViewClient keeps link navigation inside this WebView instead of passing it to
     * another app; the override only returns the default result. The app cache and database paths
     * both point at LocalData.getAppCacheDir().
     */
    public static void setWebviewSetting(WebView wv) {
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebSettings webseting = wv.getSettings();
        webseting.setJavaScriptEnabled(true);
        webseting.setDomStorageEnabled(true);
        // The app cache is capped at 8 MB (8 * 1024 * 1024 bytes).
        webseting.setAppCacheMaxSize(8 * 1024 * 1024);
        webseting.setAppCachePath(LocalData.getAppCacheDir());
        webseting.setAllowFileAccess(true);
        webseting.setDatabaseEnabled(true);
        webseting.setDatabasePath(LocalData.getAppCacheDir());
        // LOAD_DEFAULT uses cached content according to the usual HTTP cache rules.
        webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
    
    /**
     * Checks each installed package for one exact package name and returns true on the first
     * match. Otherwise it shows a toast and returns false, so callers need not warn the user
     * themselves.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        ToastUtils.ShowToastMessage(context, "未检查到手机qq，该功能无法使用");
        return false;
    }
    
}
