/*
 * Static helpers used across the student client's screens, with no instance state. They turn
 * question type ids and creation dates into display text, save the shared cropped bitmap under a
 * per-school, per-student, per-question path, size an ImageView from dimensions embedded in an
 * image path, and configure WebViews. They also check whether the camera or a given package is
 * available, split question ids into two comma lists for a Bundle, and route to an account screen.
 * Several helpers read the LocalData singleton and show a toast as a side effect when a check
 * fails.
 */
package com.valdarex.appstudentclient.modules.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PlanKnowledge;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.net.ServiceURL;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.appstudentclient.utils.SchemeRouting;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary2.utils.ScreenUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.valdarex.baselibrary2.utils.image.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc: 业务相关的静态工具方法
 */
public class BaseController {

    private static final String TAG = "BaseController";

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance instead of all
     * threads sharing one.
     */
    private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        }
    };
    private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
    };

    /**
     * 判断某日期是否在当前周
     *
     * @param createDate 日期
     * @return 是否同周
     */
    public static boolean isThisWeek(Date createDate) {
        // Compares only the week-of-year numbers, and only when both dates fall in the same
        // calendar year; any year mismatch returns false.
        boolean isThisWeek = false;
        Calendar todayCal = Calendar.getInstance();
        Calendar createCal = Calendar.getInstance();
        createCal.setTime(createDate);
        //只有同一年才进行计算
        if (todayCal.get(Calendar.YEAR) == createCal.get(Calendar.YEAR)) {
            //获取今天是本年的第几周
            int todayWeek = 0;
            // A Sunday (DAY_OF_WEEK 1) takes the week number minus one, and the same shift is
            // applied to the input date below so both sides are counted the same way.
            if (todayCal.get(Calendar.DAY_OF_WEEK) == 1) {
                todayWeek = todayCal.get(Calendar.WEEK_OF_YEAR) - 1;
            } else {
                todayWeek = todayCal.get(Calendar.WEEK_OF_YEAR);
            }
            //获得输入日期属于今年第多少周
            int inputWeek = 0;
            if (createCal.get(Calendar.DAY_OF_WEEK) == 1) {
                inputWeek = createCal.get(Calendar.WEEK_OF_YEAR) - 1;
            } else {
                inputWeek = createCal.get(Calendar.WEEK_OF_YEAR);
            }
            if (inputWeek == todayWeek) {
                isThisWeek = true;
            }
        }
        return isThisWeek;
    }

    /**
     * 判断是否为客观题
     *
     * @param typeId
     * @return
     */
    public static boolean isObjectiveQuestion(int typeId) {
        // Type ids 1 to 3 (single choice, multiple choice and true/false in getQuestionTypeText)
        // count as objective; 4, 5 and every larger or unknown id do not.
        if (typeId < 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取题目题型字符串
     *
     * @param typeId
     * @return
     */
    public static String getQuestionTypeText(int typeId) {
        // Any id without a case, including 0 and negative values, falls back to the default label;
        // ids 4 and 5 share the same label.
        String typeStr = "解答题";
        switch (typeId) {
            case 1:
                typeStr = "单选题";
                break;
            case 2:
                typeStr = "多选题";
                break;
            case 3:
                typeStr = "判断题";
                break;
            case 5:
            case 4:
                typeStr = "填空题";
                break;
        }
        return typeStr;
    }

    /**
     * 获取保存上传图片的路径
     *
     * @param activity
     * @param questionId
     * @return
     */
    public static String getSaveImagePath(Activity activity, long questionId, boolean isSaveCache) {
        // Stays null when storage is not mounted or no cropped bitmap is held, so callers must
        // handle a null path.
        String saveImgPath = null;
        //如果有sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy");
            String year = format.format(new Date());
            format = new SimpleDateFormat("MM");
            String month = format.format(new Date());
            UserInfoBean student = LocalData.getInstance(activity).getStudent();
            // The returned path is relative, for example
            // "/schoolId/year/month/studentId/questionId/" plus the file name;
            // Constants.FILE_SAVEPATH is prefixed only when writing to disk.
            String savedirstr = "/" + student.getSchoolId() + "/" + year + "/" + month + "/" + student.getId() + "/" + questionId + "/";

            Bitmap bitmap = LocalData.getInstance(activity).cropBitmap;
            if (bitmap != null) {
                //获得图片的宽高
                String imgFileName = System.currentTimeMillis() + "_" + bitmap.getWidth() + "x" + bitmap.getHeight() + ".jpg";
                saveImgPath = savedirstr + imgFileName;
                // 保存到指定路径
                ImageUtils.saveImage(Constants.FILE_SAVEPATH + savedirstr, imgFileName, bitmap);
                if (isSaveCache) {
                    // 再次保存到缓存目录下
                    ImageUtils.saveImage(Constants.IMG_CACHE_SAVEPATH, imgFileName, bitmap);
                }
                // The bitmap is recycled only after both saves. The shared cropBitmap is cleared
                // only when this call recycles it.
                if (!bitmap.isRecycled()) {
                    // 回收bitmap空间
                    bitmap.recycle();
                    LocalData.getInstance(activity).cropBitmap = null;
                }
            }
        } else {
            ToastUtils.ShowToastMessage(activity, "无法保存上传的图片，请检查SD卡是否挂载");
        }
        return saveImgPath;
    }

    /**
     * 截取 图片_(\d+)x(\d+)_ 的宽高 去设置ImageView的高度 静态加载图片高度
     *
     * @param imageView
     * @param imgPath
     */
    public static void setImageViewHeight(ImageView imageView, String imgPath, Context context) {
        // A null or empty path, or one without a "_<digits>x<digits>_" segment, leaves the layout
        // params untouched.
        if (!TextUtils.isEmpty(imgPath)) {
            String regex = "_(\\d+)x(\\d+)_";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(imgPath);
            if (m.find()) {
                // Digit runs too long for an int make parseInt throw NumberFormatException, which
                // is not caught here.
                int width = Integer.parseInt(m.group(1));
                int hegiht = Integer.parseInt(m.group(2));
                ViewGroup.LayoutParams attrs = imageView.getLayoutParams();

                // Target width is the value getGoalHeight returns for 100, minus 24dp of margin,
                // capped at 800px.
                int toWidth = ScreenUtils.getGoalHeight(100, context) - (Utils.dipToPxInt(context, 24.0F));
                int maxWidth = 800;
                if (toWidth > maxWidth) {
                    toWidth = maxWidth;
                }
                // Height scales with the target width: a 600x400 image shown 700px wide gives
                // scale 700/600 ≈ 1.1667 and height 466. A width of 0 with a positive height gives
                // an infinite scale, which the int cast turns into Integer.MAX_VALUE before the
                // 1000 cap applies.
                float scale = (float) toWidth / width;
                int toHeight = (int) (hegiht * scale);

                int maxHeight = 1000;
                if (toHeight > maxHeight) {
                    toHeight = maxHeight;
                }

                // Only the height is set; the width keeps whatever the layout defines.
                attrs.height = toHeight;
                imageView.setLayoutParams(attrs);
            }
        }
    }

    /**
     * 检查相机是否可用
     *
     * @param context
     * @return
     */
    public static boolean checkCameraPermission(Activity context) {
        boolean result = false;
        String msg = "相机未被授权或被占用，请检查后重试";
        try {
            // Opening the camera is the probe itself: it throws when access is denied or the
            // camera is held elsewhere, and returns null when there is no camera to open.
            Camera mCamera = Camera.open();
            if (mCamera == null) {
                ToastUtils.ShowToastMessage(context, msg);
            } else {
                // Released at once so the probe does not keep the camera away from the screen that
                // checked for it.
                mCamera.release();
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            ToastUtils.ShowToastMessage(context, msg);
        }
        return result;
    }

    /**
     * 获取学生头像图片路径，如果为空则返回默认头像路径
     *
     * @param context
     * @param headImg
     * @return String
     */
    public static String getStudentHeadImg(Context context, String headImg) {
        if (TextUtils.isEmpty(headImg)) {
            // An empty or null value is replaced by the fixed default image address; any non-empty
            // value is returned unchanged.
            headImg = "http://img2.school-images.example";
        } else if (headImg.contains("http")) {

        }
        return headImg;
    }

    /**
     * 获取OSS图片绝对路径
     *
     * @param relatePath
     * @return String
     */
    public static String getOssAbsolutePath(String relatePath) {
        // Exactly one slash joins the domain and the path: "a/b.jpg" and "/a/b.jpg" both become
        // DOMAIN_IMG + "/a/b.jpg". Null or empty input gives an empty string, not the bare domain.
        return TextUtils.isEmpty(relatePath) ? ""
                : ServiceURL.DOMAIN_IMG + (relatePath.startsWith("/") ? "" : "/") + relatePath;
    }

    /**
     * 设置webview的setting
     *
     * @param context
     * @param webView
     */
    public static void setWebviewSetting(Context context, WebView webView) {
        // Both overrides only delegate to WebViewClient, so link handling and page-finish
        // behaviour are the platform defaults.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        WebSettings webseting = webView.getSettings();
        webseting.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webseting.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes (8 MB) for the application cache, which shares
        // LocalData's cache directory with the database path.
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);
        webseting.setAppCachePath(LocalData.getInstance(context).getAppCacheDir());
        webseting.setAllowFileAccess(true);// 允许访问文件
        webseting.setDatabaseEnabled(true);// 启用数据库
        webseting.setDatabasePath(LocalData.getInstance(context).getAppCacheDir());
        webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    //设置webview的setting,并且回调webViewClient.onPageFinished  需要在onPageFinished之后调用一次方法
    public static void setWebviewSetting(Context context, WebView webView, BaseCallback baseCallback) {
        // Same settings as the two-argument overload; they differ only in the callback below.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every onPageFinished, so a page that loads again or navigates fires the
                // callback again; a null callback is allowed and skipped.
                if (baseCallback != null) {
                    baseCallback.callback(view);
                }
            }
        });
        WebSettings webseting = webView.getSettings();
        webseting.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webseting.setDomStorageEnabled(true);
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);
        webseting.setAppCachePath(LocalData.getInstance(context).getAppCacheDir());
        webseting.setAllowFileAccess(true);// 允许访问文件
        webseting.setDatabaseEnabled(true);// 启用数据库
        webseting.setDatabasePath(LocalData.getInstance(context).getAppCacheDir());
        webseting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 检查是否安装微博
     *
     * @param ct
     * @return
     */
    public static boolean isWeiboAvailable(Context ct) {
        // Also shows a toast when the package is missing, so callers should not toast again; the
        // QQ and WeChat checks below follow the same pattern.
        boolean weiboAvailable = isAppNameInstalled(ct, "com.sina.weibo");
        if (!weiboAvailable) {
            ToastUtils.ShowToastMessage(ct, "未检查到手机微博，该功能无法使用");
        }
        return weiboAvailable;
    }

    /**
     * 检查是否安装手机qq
     *
     * @param ct
     * @return
     */
    public static boolean isQQClientAvailable(Context ct) {
        boolean qqClient = isAppNameInstalled(ct, "com.tencent.mobileqq");
        if (!qqClient) {
            ToastUtils.ShowToastMessage(ct, "未检查到手机QQ，该功能无法使用");
        }
        return qqClient;
    }

    /**
     * 检查是否安装手机微信
     *
     * @param ct
     * @return
     */
    public static boolean isWXClientAvailable(Context ct) {
        boolean wxClient = isAppNameInstalled(ct, "com.tencent.mm");
        if (!wxClient) {
            ToastUtils.ShowToastMessage(ct, "未检查到微信，该功能无法使用");
        }
        return wxClient;
    }

    public static boolean isAppNameInstalled(@NonNull Context context, @NonNull String appName) {
        // getInstalledPackages(0) returns every installed package, and the loop stops at the first
        // match, so the cost grows with the number of installed apps.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        boolean isInstall = false;
        if (pm == null) {
            return isInstall;
        }
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            // Installed names are lowercased with a fixed locale, but appName is compared as
            // given, so callers must pass it in lowercase or it never matches.
            String packName = info.packageName.toLowerCase(Locale.ENGLISH);
            if (appName.equals(packName)) {
                isInstall = true;
                break;
            }
        }
        return isInstall;
    }

    // 返回题目产生时间的文字说明
    public static String formatQuestionCreateTime(Date createTime) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date());
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(createTime);

        String txt = "产生于";
        // 第一步。如果日期超出现在年份，则返回 2015年02月02日
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
            return txt + SIMPLE_DATE_FORMAT.get().format(createTime);
        }

        // 第二步。同一天返回小时差，同一周返回天数差，否则返回日期
        if (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {
            // Only the hour-of-day fields are subtracted: created at hour 9 and viewed at hour 15
            // gives "6小时前", and anything within the same hour gives 0.
            int hour = cal1.get(Calendar.HOUR_OF_DAY) - cal2.get(Calendar.HOUR_OF_DAY);
            return txt + hour + "小时前";
        } else if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
            // Reached only on a different day of the same week, so the difference is at most 6,
            // for example day 120 minus day 118 gives "2天前".
            int day = cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR);
            return txt + day + "天前";
        }
        return txt + SIMPLE_DATE_FORMAT.get().format(createTime);
    }

    /**
     * 在学习计划中 取出指定学科的知识点
     *
     * @param subjectBaseId 学科id
     * @return
     */
    public static List<PlanKnowledge> getPlanKnowledgesBySubjectBaseId(int subjectBaseId, SlearnPlan slearnPlan) {
        // Always returns a new list, empty when the plan is null or no knowledge point matches the
        // subject id.
        List<PlanKnowledge> planKnowledges = new ArrayList<>();
        if (slearnPlan != null) {
            List<PlanKnowledge> sCraftExamList = slearnPlan.getsCraftExamList();
            for (PlanKnowledge planKnowledge : sCraftExamList) {
                if (planKnowledge.getSubjectBaseId() == subjectBaseId) {
                    planKnowledges.add(planKnowledge);
                }
            }
        }
        return planKnowledges;
    }

    // 计算周   周六算新的一周
    public static int getWeekNum() {
        Calendar cd = Calendar.getInstance();
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. For Tuesday (3) the calendar goes
        // back 3 days to the previous Saturday, then forward 6 to Friday. On Saturday (7) it skips
        // the step back and lands on the next Friday. The result is the week number of that Friday
        // minus one.
        int num = cd.get(Calendar.DAY_OF_WEEK);
        if (num != 7) {
            cd.add(Calendar.DATE, -num);
        }
        cd.add(Calendar.DATE, 6);
        return cd.get(Calendar.WEEK_OF_YEAR) - 1;
    }

    /**
     * desc: 提取题ID
     * 考试类型为31的题与其它题分开存放，各自用英文逗号分隔
     *
     * @param questionList
     * @return
     */
    public static Bundle getQuestionIdsByQuestionList(List<Question> questionList) {
        // Example: ids 5 and 7 with the JK exam type and id 9 with any other type give
        // jkQuestionIdsStr "5,7" and examQuestionIdsStr "9".
        Bundle bundle = new Bundle();
        StringBuilder jkQuestionIdsStr = new StringBuilder();
        StringBuilder examQuestionIdsStr = new StringBuilder();
        if (questionList != null) {
            for (Question question : questionList) {
                if (Constants.JK_QUESTION_SOURCE_TYPE == question.getExamType()) {
                    // A comma goes in only once the builder already holds an id, so neither list
                    // starts or ends with a separator.
                    if (jkQuestionIdsStr.length() > 0) {
                        jkQuestionIdsStr.append(",");
                    }
                    jkQuestionIdsStr.append(question.getId());
                } else {
                    if (examQuestionIdsStr.length() > 0) {
                        examQuestionIdsStr.append(",");
                    }
                    examQuestionIdsStr.append(question.getId());
                }
            }
        }
        // Both keys are always put, holding an empty string when no ids fall into that group or
        // the list is null.
        bundle.putSerializable("examQuestionIdsStr", examQuestionIdsStr.toString());
        bundle.putSerializable("jkQuestionIdsStr", jkQuestionIdsStr.toString());
        return bundle;
    }

    /**
     * 升至国王服务
     *
     * @param context
     */
    public static void jump2KingPromoteActivity(Context context) {
        // The route passes no extra parameters, only the scheme, host and path string resources
        // and a trailing 0.
        Map<String, String> mBundle = null;
        SchemeRouting.routingActivity(context,
                R.string.scheme, R.string.host_account, R.string.path_trumpRaise, mBundle, 0);
    }
}
