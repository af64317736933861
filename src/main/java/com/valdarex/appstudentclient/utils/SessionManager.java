/*
 * Holds session state in one private SharedPreferences file named "session": the token, the user
 * and member objects stored as Gson JSON, a time offset, flags, plans and per-user keys. Other
 * values, such as homework answers, the home activity and the crop bitmap, live only in memory for
 * the process. Login runs setAccessToken, which stores the token, requests info_all with it, then
 * saves the user before calling back. The bundle for the next page is kept with a weak reference
 * to the activity on top when it was set, and getBundle hands it out once, to a different top
 * activity. Most other methods are aliases that forward to one implementation.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.AppHttpResult;
import com.valdarex.appstudentclient.beans.HomeworkAnswer;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.NotificationMsg;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SlearnPlan;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.SubjectInfo;
import com.valdarex.appstudentclient.beans.TokenBean;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.model.worldtool.WordToolLookUpWordsEntity;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.ServiceURL;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.baselibrary2.net.rest.HttpError;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 会话数据：登录令牌、用户信息、会员信息、本地与服务器的时间差、锁屏等设置，保存在 SharedPreferences 中；
 * 打开下一个页面时交给它的参数包（bundle）只放在内存里，由下一个页面取走一次。
 */
public class SessionManager {
    private static final String PREFS_NAME = "session";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_TOKEN_BEAN = "token_bean";
    private static final String KEY_USER = "user_info";
    private static final String KEY_MEMBER = "member_info";
    private static final String KEY_TIME_OFFSET = "time_offset";
    private static final String KEY_LOCK = "lock_enabled";
    private static final String KEY_LAST_USER = "last_user";
    private static final String KEY_CURRENT_DATE = "current_date";
    private static final String KEY_PARENT_BIND = "parent_bind";
    private static final String KEY_EXPIRY_REMIND_DATE = "expiry_remind_date";
    private static final String KEY_HOLIDAY_WORK_IMG = "holiday_work_img";
    private static final String KEY_PLAN = "plan_";
    private static final String KEY_LOOK_UP_WORDS = "look_up_words_";

    protected final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private Bundle bundle;
    /**
     * Starts as an empty reference, so before any setBundle the check in getBundle compares the
     * top activity with null.
     */
    private WeakReference<Activity> bundleSetOn = new WeakReference<>(null);
    /**
     * Lazily filled cache of the stored user; see getUserInfo.
     */
    private UserInfoBean user;
    /**
     * A weak reference, so the session does not keep the home activity alive after it is
     * destroyed.
     */
    private WeakReference<AppCompatActivity> homeActivity;
    /**
     * The list and index are memory only and are lost when the process ends.
     */
    private List<HomeworkAnswer> homeworkAnswers;
    private int currentHomeworkAnswerIndex;

    /** 头像裁剪时在页面间传递的图片 */
    public Bitmap cropBitmap;
    /** 点击通知后待主页打开的通知 */
    public NotificationMsg pendingNotice;
    /** 可练习的科目 */
    public List<SubjectInfo> exeSubjects;

    protected SessionManager(Context context) {
        // Uses the application context when there is one, so the long-lived instance does not hold
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance(Context context) {
        // Instances are never built here: the protected constructor is reached through LocalData,
        // whose getInstance result is returned as the shared session.
        return LocalData.getInstance(context);
    }

    // ---------- 登录令牌与用户 ----------

    public String getAccessToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public TokenBean getTokenBean() {
        // Stored as JSON under its own key; null when no TokenBean was ever saved or after
        // clearUserData.
        return get(KEY_TOKEN_BEAN, TokenBean.class);
    }

    /**
     * 保存令牌，再向服务器取用户信息（info_all）并保存；callback 收到用户信息或失败码
     */
    public void setAccessToken(Context activity, String token, final HttpCallBack<UserInfoBean> callback) {
        // The token is stored before the request, so it stays saved even when fetching the user
        // info then fails.
        preferences.edit().putString(KEY_TOKEN, token).apply();
        // A null token sends empty Authorization and DEVICE-TOKEN headers rather than leaving them
        // out.
        NetService.get().url(ServiceURL.DOMAIN_ACCOUNT_FAMILY + context.getString(R.string.info_all))
                .addHeader("Client-Value", "21")
                .addHeader("Authorization", token == null ? "" : "Bearer " + token)
                .addHeader("DEVICE-TOKEN", token == null ? "" : token)
                .execute(new AppHttpCallBack<AppHttpResult<UserInfoBean>>(activity) {
                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {
                        if (callback != null) callback.requestFailure(httpError.getCode());
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<UserInfoBean> result) {
                        // A null result gives -1. A non-SUCCESS code passes that code on. A
                        // SUCCESS code with null data also counts as failure and passes the
                        // SUCCESS code to requestFailure.
                        if (result == null || result.code != AppHttpResult.Code.SUCCESS || result.data == null) {
                            if (callback != null) callback.requestFailure(result == null ? -1 : result.code);
                            return;
                        }
                        UserInfoBean user = result.data;
                        // Saved before the callback runs, so the callback already sees the new
                        // user through getUserInfo.
                        saveUserInfo(user);
                        if (callback != null) callback.requestSuccess(user);
                    }
                });
    }

    public void setAccessToken(Context activity, TokenBean tokenBean, HttpCallBack<UserInfoBean> callback) {
        // A null tokenBean writes null, which SharedPreferences treats as removing the key, and
        // then a null token is sent.
        put(KEY_TOKEN_BEAN, tokenBean);
        setAccessToken(activity, tokenBean == null ? null : tokenBean.getAccessToken(), callback);
    }

    public void login(Context activity, TokenBean tokenBean, final ResultCallback<UserInfoBean> callback) {
        setAccessToken(activity, tokenBean, callback);
    }

    /** 当前用户（内存中的一份，调用方对它的修改在本次运行中有效） */
    public UserInfoBean getUserInfo() {
        // Prefs are read only while the cache is empty. Later calls return the same object until
        // saveUserInfo replaces it or clearUserData empties it.
        if (user == null) user = get(KEY_USER, UserInfoBean.class);
        return user;
    }

    /**
     * getStudent, getStudentInfo, getUser, getLoginUser and getCurrentUser all return the same
     * cached object from getUserInfo.
     */
    public UserInfoBean getStudent() {
        return getUserInfo();
    }

    public UserInfoBean getStudentInfo() {
        return getUserInfo();
    }

    public UserInfoBean getUser() {
        return getUserInfo();
    }

    public UserInfoBean getLoginUser() {
        return getUserInfo();
    }

    public UserInfoBean getCurrentUser() {
        return getUserInfo();
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        user = userInfo;
        put(KEY_USER, userInfo);
    }

    public void setStudent(UserInfoBean userInfo) {
        saveUserInfo(userInfo);
    }

    public MemberInfo getMemberInfo() {
        return get(KEY_MEMBER, MemberInfo.class);
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        put(KEY_MEMBER, memberInfo);
    }

    public void setParentBind(String bind) {
        preferences.edit().putString(KEY_PARENT_BIND, bind).apply();
    }

    public boolean isBoundToParent() {
        // Only the exact string "true" counts; a missing key or any other text gives false.
        return "true".equals(preferences.getString(KEY_PARENT_BIND, null));
    }

    public boolean hasBoundParents() {
        return isBoundToParent();
    }

    /** 上次登录的账号 */
    public void saveLastUser(String account) {
        preferences.edit().putString(KEY_LAST_USER, account).apply();
    }

    public String getLoginAccount() {
        // Returns an empty string, not null, when no account was saved.
        return preferences.getString(KEY_LAST_USER, "");
    }

    /**
     * 退出登录：清除令牌、用户与会员信息（保留上次登录的账号和设置）
     */
    public void clearUserData() {
        // Plans, look-up words, suggested tags, the time offset and other flags also remain, as do
        // homework answers in memory.
        preferences.edit().remove(KEY_TOKEN).remove(KEY_TOKEN_BEAN).remove(KEY_USER)
                .remove(KEY_MEMBER).remove(KEY_PARENT_BIND).apply();
        // Resetting the cache makes the next getUserInfo read prefs again, which now gives null.
        user = null;
        pendingNotice = null;
    }

    public void clearData() {
        clearUserData();
    }

    /** 退出登录，bundle 交给接下来打开的页面 */
    public void logout(Bundle bundle) {
        clearUserData();
        // The bundle is tied to the activity on top now, so it waits for the page opened next.
        setBundle(bundle);
    }

    public MemberInfo getHolidayInfo() {
        return getMemberInfo();
    }

    public MemberInfo getHolidayWorkInfo() {
        return getMemberInfo();
    }

    // ---------- 时间差与设置 ----------

    /** 本地时间减服务器时间（毫秒） */
    public long getTimeOffset() {
        // 0 when never set. Server time is local time minus this value: a local time of 10,000 ms
        // with an offset of 2,000 means a server time of 8,000.
        return preferences.getLong(KEY_TIME_OFFSET, 0);
    }

    public void setTimeOffset(long offset) {
        preferences.edit().putLong(KEY_TIME_OFFSET, offset).apply();
    }

    public void setCurrentDate(String date) {
        preferences.edit().putString(KEY_CURRENT_DATE, date).apply();
    }

    public boolean isLockEnabled() {
        return preferences.getBoolean(KEY_LOCK, false);
    }

    public boolean isLayerEnabled() {
        return isLockEnabled();
    }

    public void setLockEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_LOCK, enabled).apply();
    }

    /**
     * Generic flags share the session file with the fixed keys, so getBoolean("lock_enabled")
     * reads the same value as isLockEnabled.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** 与当前用户相关的键 */
    public String buildUserKey(String key) {
        UserInfoBean user = getUserInfo();
        // A user with id 42 turns "x" into "42_x". With no user the key is left unprefixed, so all
        // logged-out states share it.
        return (user == null ? "" : user.getId() + "_") + key;
    }

    /** 会员到期提醒上次弹出的日期 */
    public String getExpiryRemindDate() {
        return preferences.getString(KEY_EXPIRY_REMIND_DATE, null);
    }

    public void setExpiryRemindDate(String date) {
        preferences.edit().putString(KEY_EXPIRY_REMIND_DATE, date).apply();
    }

    /** 假期作业广告图 */
    public void saveHolidayWorkImgUrl(String url) {
        preferences.edit().putString(KEY_HOLIDAY_WORK_IMG, url).apply();
    }

    public void setWinterHomeWorkImage(String url) {
        saveHolidayWorkImgUrl(url);
    }

    public String getWinterHomeWorkImage() {
        return preferences.getString(KEY_HOLIDAY_WORK_IMG, null);
    }

    public String getHomeworkAdUrl() {
        return getWinterHomeWorkImage();
    }

    /** 每个学生的查词记录 */
    public WordToolLookUpWordsEntity getLookUpWordsEntity(String studentId) {
        // Stored per student under "look_up_words_" plus the id; a null id becomes the key
        // "look_up_words_null".
        return get(KEY_LOOK_UP_WORDS + studentId, WordToolLookUpWordsEntity.class);
    }

    public void saveLookUpWordsEntity(WordToolLookUpWordsEntity entity, String studentId) {
        put(KEY_LOOK_UP_WORDS + studentId, entity);
    }

    public WordToolLookUpWordsEntity getLookUpWords(String studentId) {
        return getLookUpWordsEntity(studentId);
    }

    public void saveLookUpWords(WordToolLookUpWordsEntity entity, String studentId) {
        saveLookUpWordsEntity(entity, studentId);
    }

    // ---------- 学习计划（按任务类型保存） ----------

    public SLearnPlanDetail getPlan(int taskType) {
        // Stored under "plan_" plus the task type, for example "plan_1"; null until setPlan has
        // saved that type.
        return get(KEY_PLAN + taskType, SLearnPlanDetail.class);
    }

    public SLearnPlanDetail getLearnPlanDetail(int taskType) {
        return getPlan(taskType);
    }

    public SLearnPlanDetail getTaskPlan(int taskType) {
        return getPlan(taskType);
    }

    public SLearnPlanDetail getTaskByType(int taskType) {
        return getPlan(taskType);
    }

    public SLearnPlanDetail getSubjectTask(int taskType) {
        return getPlan(taskType);
    }

    /** 当前周的提分计划（任务类型 1） */
    public SLearnPlanDetail getCurrentPlan() {
        return getPlan(Constants.TASK_TYPE_KILL_QUESTION);
    }

    public SLearnPlanDetail getPlanInfo() {
        return getCurrentPlan();
    }

    /** 当前周（起止日期） */
    public SlearnPlan getWeekInfo() {
        // The week is stored under "plan_week", which cannot clash with the numeric task-type
        // keys.
        return get(KEY_PLAN + "week", SlearnPlan.class);
    }

    /** 当前周的订正计划（任务类型 2） */
    public SLearnPlanDetail getLearnPlan() {
        return getPlan(Constants.TASK_TYPE_MAINTAIN_QUESTION);
    }

    public SlearnPlan getCurrentWeek() {
        return getWeekInfo();
    }

    /** 保存当前周：起止日期，及其中各任务类型的计划（只留有题的科目） */
    public void setPlan(SlearnPlan plan) {
        // The detail list must not be null. Each detail is trimmed in place, so the caller's
        // objects change too. Task types absent from this plan keep their older stored detail.
        for (SLearnPlanDetail detail : plan.getDetailList()) {
            detail.clearEmptySubjectPlans();
            put(KEY_PLAN + detail.getTaskType(), detail);
        }
        // Saved after the loop, so the stored week also holds the trimmed details.
        put(KEY_PLAN + "week", plan);
    }

    // ---------- 作业答案（内存） ----------

    public void setHomeworkAnswers(List<HomeworkAnswer> answers) {
        // The list is kept by reference and not persisted; changes made by the caller after this
        // call are seen by later readers.
        homeworkAnswers = answers;
    }

    public List<HomeworkAnswer> getHomeworkAnswers() {
        return homeworkAnswers;
    }

    public List<HomeworkAnswer> getAnswers() {
        return homeworkAnswers;
    }

    public List<HomeworkAnswer> getQuestionList() {
        return homeworkAnswers;
    }

    public int getCurrentHomeworkAnswerIndex() {
        return currentHomeworkAnswerIndex;
    }

    public int getCurrentIndex() {
        return currentHomeworkAnswerIndex;
    }

    public void setCurrentHomeworkAnswerIndex(int index) {
        currentHomeworkAnswerIndex = index;
    }

    public void setCurrentIndex(int index) {
        currentHomeworkAnswerIndex = index;
    }

    public void setCurrentQuestionIndex(int index) {
        currentHomeworkAnswerIndex = index;
    }

    public String getKeyContainId(String key) {
        return buildUserKey(key);
    }

    /** 各科目推荐的错题标签 */
    public String getSuggestTagStrBySubjectBaseId(int subjectBaseId) {
        // The key is per user, for example "42_suggest_tags_3" for user 42 and subject 3; null
        // when none was saved.
        return preferences.getString(buildUserKey("suggest_tags_" + subjectBaseId), null);
    }

    public void setSuggestTagStrBySubjectBaseId(int subjectBaseId, String tags) {
        preferences.edit().putString(buildUserKey("suggest_tags_" + subjectBaseId), tags).apply();
    }

    // ---------- 页面参数 ----------

    /** 设置下一次路由的参数（全为空即清除） */
    public void setRouteData(String host, String path, Bundle bundle) {
        setBundle(bundle);
    }


    /** 交给下一个打开的页面的参数 */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        // Records which activity was on top when the bundle was set; getBundle refuses to deliver
        // to that activity.
        bundleSetOn = new WeakReference<>(ActivityStack.getInstance().getTopActivity());
    }

    /** 取走参数（只取一次）；设置时已打开的页面（及其 fragment）取不到，参数留给下一个页面 */
    public Bundle getBundle() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        // Suppose A sets a bundle and starts B. While A is still on top, A and its fragments get
        // null and the bundle waits. Once B is on top, B gets it and it is cleared, so a second
        // call returns null. With no top activity, or once A has been collected, the bundle is
        // handed out.
        if (top != null && top == bundleSetOn.get()) return null;
        Bundle b = bundle;
        bundle = null;
        return b;
    }

    public void saveBundle(Bundle bundle) {
        setBundle(bundle);
    }

    public void putBundle(Bundle bundle) {
        setBundle(bundle);
    }

    public void setPageBundle(Bundle bundle) {
        setBundle(bundle);
    }

    public void putExtras(Bundle bundle) {
        setBundle(bundle);
    }

    public void setExtras(Bundle bundle) {
        setBundle(bundle);
    }

    public void saveFrontPage(Bundle bundle) {
        setBundle(bundle);
    }

    public void setFrontPageParams(Bundle bundle) {
        setBundle(bundle);
    }

    public void setSchemeBundle(Bundle bundle) {
        setBundle(bundle);
    }

    public void saveParams(Bundle bundle) {
        setBundle(bundle);
    }

    // ---------- 主页 ----------

    public void bindActivity(AppCompatActivity activity) {
        // Held weakly; getHomeActivity returns null once the activity is collected or if nothing
        // was bound.
        homeActivity = new WeakReference<>(activity);
    }

    public AppCompatActivity getHomeActivity() {
        return homeActivity == null ? null : homeActivity.get();
    }

    // ---------- 科目 ----------

    public String getSubjectName(long subjectBaseId) {
        // Two parallel resource arrays: the name at index i belongs to the id at index i. An
        // unknown id gives an empty string.
        int[] ids = context.getResources().getIntArray(R.array.subjectBaseIds);
        String[] names = context.getResources().getStringArray(R.array.subjectNames);
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == subjectBaseId) return names[i];
        }
        return "";
    }

    public Subject getBaseSubjectById(Integer subjectBaseId) {
        // subjectBaseId must not be null, because it is unboxed when passed to getSubjectName. The
        // same value fills both subject id fields.
        Subject subject = new Subject();
        subject.setSubjectBaseId(subjectBaseId);
        subject.setSubjectId(subjectBaseId);
        subject.setSubjectName(getSubjectName(subjectBaseId));
        return subject;
    }

    public Subject getSubject(int subjectBaseId) {
        return getBaseSubjectById(subjectBaseId);
    }

    public SubjectInfo getSubjectInfo(int subjectBaseId) {
        // Matches on examSubjectValue; returns null when exeSubjects has not been set or no entry
        // matches.
        if (exeSubjects != null) {
            for (SubjectInfo info : exeSubjects) {
                if (info.examSubjectValue == subjectBaseId) return info;
            }
        }
        return null;
    }

    // ---------- 存取 ----------

    protected <T> T get(String key, Type type) {
        String json = preferences.getString(key, null);
        // Returns null only when the key is absent; the unchecked cast trusts that the stored JSON
        // has the shape of the given type.
        return json == null ? null : (T) gson.fromJson(json, type);
    }

    protected void put(String key, Object value) {
        // A null value writes null, which SharedPreferences treats as removing the key; apply
        // writes to disk in the background.
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

}
