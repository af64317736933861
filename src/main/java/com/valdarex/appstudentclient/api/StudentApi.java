/*
 * Wraps each student-side server call in a static method that builds a string-to-string parameter
 * map, picks an endpoint URL from a string resource through getUrl, and posts the map with a new
 * HttpUtils instance. Seventeen of the twenty methods start from getParamsAccessToken(); sendCode,
 * getAllAchieves and resetPassword start from an empty HashMap. Each call hands HttpUtils the
 * caller's activity, loading dialog, callback and tag, plus a class chosen per endpoint. Each call
 * also labels its request with a LogMsg built from the activity's modeName and a fixed
 * description. Optional inputs are added only when non-null or non-empty, and passwords go through
 * MD5Util.encode before they are put. No fields are declared, so calls share no state in this
 * class.
 */
package com.valdarex.appstudentclient.api;

import android.app.Dialog;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.AllAchievement;
import com.valdarex.appstudentclient.beans.CraftResult;
import com.valdarex.appstudentclient.beans.GetCraftResponseBean;
import com.valdarex.appstudentclient.beans.KnowledgeMasterBean;
import com.valdarex.appstudentclient.beans.KnowledgeRates;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.PKCraftResult;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.UploadCraftResult;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.HttpUtils;
import com.valdarex.appstudentclient.utils.JsonUtils;
import com.valdarex.appstudentclient.utils.MD5Util;
import com.valdarex.appstudentclient.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares only static methods, so callers use it without an instance; getParamsAccessToken and
 * getUrl are inherited from BaseApi.
 */
public class StudentApi extends BaseApi {

    /**
     * 绑定手机号
     *
     * @param phone                       手机号
     * @param code        验证码
     * @param mBaseActivity         BaseActivity
     * @param mLooadingDialog       LoadingDialog
     * @param httpRequestCallBackInterface httpRequestCallBack
     * @param tag                          tag
     */
    public static void bindPhone(String phone,
                                String code,
                                BaseActivity mBaseActivity,
                                Dialog mLooadingDialog,
                                HttpRequestCallBackInterface httpRequestCallBackInterface,
                                String tag
    ) {

        // Starting from getParamsAccessToken() rather than an empty map keeps whatever that helper
        // supplies alongside phone and code. Both keys are put without checks, so a null phone or
        // code goes into the HashMap as a null value.
        Map<String, String> params = getParamsAccessToken();
        params.put("phone", phone);
        params.put("code", code);
        // A new HttpUtils is built for every call and is not kept. This uses the six-argument
        // constructor, without the extra boolean that the methods from getKnowledgeMaster onward
        // pass.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.bindPhone), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);
        // mBaseActivity.modeName is read here, so a null activity throws NullPointerException
        // before the request is sent.
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "绑定手机号"));
    }



    /**
     * 绑定QQ号和修改密码和昵称
     *
     * @param password                    密码
     * @param openIdQQ                    QQ绑定号
     * @param headimgurl                  qq头像
     * @param nickname                    昵称
     * @param mBaseActivity               BaseActivity
     * @param mLooadingDialog             LoadingDialog
     * @param httpRequestCallBackInterface   httpRequestCallBack
     * @param tag                         tag
     */
    public static void bindQQAndUpdatePassword(String password,
                                               String openIdQQ,
                                               String headimgurl,
                                               String nickname,
                                               BaseActivity mBaseActivity,
                                               Dialog mLooadingDialog,
                                               HttpRequestCallBackInterface httpRequestCallBackInterface,
                                               String tag
    ) {

        // Every input here is optional. Each key is added only when StringUtils.isEmpty rejects it
        // as empty, so one endpoint can take any mix of QQ binding, password, avatar and nickname.
        // For example, with only nickname set, the map holds the base entries plus nickname.
        Map<String, String> params = getParamsAccessToken();
        if (!StringUtils.isEmpty(openIdQQ)) {
            params.put("openIdQQ", openIdQQ);
        }
        if (!StringUtils.isEmpty(password)) {
            // The plain password is hashed with MD5Util.encode before it enters the map, so the
            // clear text is never placed in the parameters. The check above means encode is not
            // called with an empty value here.
            params.put("password", MD5Util.encode(password));
        }
        if (!StringUtils.isEmpty(headimgurl)) {
            params.put("headimgurl", headimgurl);
        }
        if (!StringUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        // All four optional updates go to the updatePasswordExt endpoint, which differs from the
        // updatePassword resource used by updatePassword below.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.updatePasswordExt), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "绑定QQ号，更新密码，昵称，qq头像"));
    }

    /**
     * 发送验证码
     *
     * @param phoneNum                    手机号码
     * @param flag                        flag
     * @param mBaseActivity               BaseActivity
     * @param mLooadingDialog             LoadingDialog
     * @param httpRequestCallBackInterface   httpRequestCallBack
     * @param tag                         tag
     */
    public static void sendCode(String phoneNum,
                                String flag,
                                BaseActivity mBaseActivity,
                                Dialog mLooadingDialog,
                                HttpRequestCallBackInterface httpRequestCallBackInterface,
                                String tag) {
        // Built from an empty HashMap, not getParamsAccessToken(), so only phone and flag are
        // posted. The flag value is passed through unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("flag", flag);

        // String.class is given here, as in resetPassword, while most other endpoints in this
        // class use Boolean.class.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.sendCode),
                String.class, mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "发送验证码"));
    }

    /**
     * 更新地理位置信息
     *
     * @param latitude                    纬度
     * @param longitude                   经度
     * @param mBaseActivity               BaseActivity
     * @param mLooadingDialog             LoadingDialog
     * @param httpRequestCallBackInterface   httpRequestCallBack
     * @param tag                         tag
     */
    public static void updateLocation(String latitude,
                                      String longitude,
                                      BaseActivity mBaseActivity,
                                      Dialog mLooadingDialog,
                                      HttpRequestCallBackInterface httpRequestCallBackInterface,
                                      String tag
    ) {
        // Latitude and longitude arrive as strings and are posted as they are, with no range or
        // format check in this method.
        Map<String, String> params = getParamsAccessToken();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.updateLocation), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "更新地理位置信息"));
    }

    /**
     * 获取所有成就信息
     *
     * @param isHomePage                  是否首页展示
     * @param studentId                   学生id
     * @param mBaseActivity               BaseActivity
     * @param tag                         tag
     * @param mLooadingDialog             LoadingDialog
     * @param httpRequestCallBackInterface   httpRequestCallBack
     */
    public static void getAllAchieves(boolean isHomePage,
                                      long studentId,
                                      BaseActivity mBaseActivity,
                                      String tag,
                                      Dialog mLooadingDialog,
                                      HttpRequestCallBackInterface httpRequestCallBackInterface
    ) {
        // Like sendCode, this starts from an empty map, so the student is identified only by the
        // explicit studentId. String.valueOf turns the primitives into text: studentId 42 and
        // isHomePage true become "42" and "true".
        Map<String, String> params = new HashMap<>();
        params.put("studentId", String.valueOf(studentId));
        params.put("isHomePage", String.valueOf(isHomePage));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getAllAchieves), AllAchievement.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "获取所有成就信息"));
    }

    /**
     * 忘记密码中  设置新密码
     *
     * @param newPassword                 新密码
     * @param phone                       手机号
     * @param code                        验证码
     * @param mBaseActivity               BaseActivity
     * @param mLooadingDialog             LoadingDialog
     * @param httpRequestCallBackInterface   httpRequestCallBack
     * @param tag                         tag
     */
    public static void resetPassword(String newPassword,
                                     String phone,
                                     String code,
                                     BaseActivity mBaseActivity,
                                     Dialog mLooadingDialog,
                                     HttpRequestCallBackInterface httpRequestCallBackInterface,
                                     String tag
    ) {
        // An empty HashMap is used, so the request carries only the three keys below. The code
        // goes under the key validcode, while bindPhone sends its code under code.
        Map<String, String> params = new HashMap<>();
        // MD5Util.encode is applied with no emptiness check, unlike in bindQQAndUpdatePassword.
        // Whatever newPassword holds, it is hashed and sent.
        params.put("newpassword", MD5Util.encode(newPassword));
        params.put("phone", phone);
        params.put("validcode", code);

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.resetPassword), String.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "找回密码/绑定手机号"));

    }


    /**
     * 修改密码
     *
     * @param oldPassword                 原密码(明文)
     * @param newPassword                 新密码(明文)
     * @param mBaseActivity               BaseActivity
     * @param mLooadingDialog             LoadingDialog
     * @param httpRequestCallBackInterface   httpRequestCallBack
     * @param tag                         tag
     */
    public static void updatePassword(String oldPassword,
                                      String newPassword,
                                      BaseActivity mBaseActivity,
                                      Dialog mLooadingDialog,
                                      HttpRequestCallBackInterface httpRequestCallBackInterface,
                                      String tag
    ) {
        // Both the old and the new password are hashed with MD5Util.encode before they are put, so
        // the caller passes plain text. Student.class is given to HttpUtils for this endpoint
        // rather than Boolean.class.
        Map<String, String> params = getParamsAccessToken();
        params.put("newPassword", MD5Util.encode(newPassword));
        params.put("oldPassword", MD5Util.encode(oldPassword));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.updatePassword), Student.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "重置密码"));
    }

    /**
     * 更新我的头像
     *
     * @param headimgurl                  头像路径
     * @param mBaseActivity               BaseActivity
     * @param mLooadingDialog             LoadingDialog
     * @param httpRequestCallBackInterface   httpRequestCallBack
     * @param tag                         tag
     */
    public static void updateHeadimgurl(String headimgurl,
                                        BaseActivity mBaseActivity,
                                        Dialog mLooadingDialog,
                                        HttpRequestCallBackInterface httpRequestCallBackInterface,
                                        String tag
    ) {
        // The avatar path is put unchecked, so an empty string is still sent.
        // bindQQAndUpdatePassword, by contrast, drops an empty headimgurl.
        Map<String, String> params = getParamsAccessToken();
        params.put("headimgurl", headimgurl);

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.updateHeadimgurl), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "更新头像"));
    }

    /**
     * 更新我的昵称
     *
     * @param nickname                    昵称
     * @param mBaseActivity               BaseActivity
     * @param mLooadingDialog             LoadingDialog
     * @param httpRequestCallBackInterface   httpRequestCallBack
     * @param tag                         tag
     */
    public static void updateNickname(String nickname,
                                      BaseActivity mBaseActivity,
                                      Dialog mLooadingDialog,
                                      HttpRequestCallBackInterface httpRequestCallBackInterface,
                                      String tag
    ) {
        // Same shape as updateHeadimgurl: nickname is put without an emptiness check and posted to
        // the updateNickName resource.
        Map<String, String> params = getParamsAccessToken();
        params.put("nickname", nickname);

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.updateNickName), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "更新昵称"));
    }

    /**
     * 获取试炼知识点掌握程度
     *
     * @param subjectBaseId               学科id
     * @param knowledgeSize               获取知识点集合大小
     * @param rateType                    掌握程度类型，为空时不传
     * @param knowledgeId                 单个知识点id
     */
    public static void getKnowledgeMaster(Integer subjectBaseId,
                                          Integer knowledgeSize,
                                          String rateType,
                                          Long knowledgeId,
                                          BaseActivity mBaseActivity,
                                          Dialog mLooadingDialog,
                                          HttpRequestCallBackInterface httpRequestCallBackInterface,
                                          String tag
    ) {
        // Each filter is optional. rateType is skipped when StringUtils.isEmpty reports it empty,
        // and the three numbers are skipped when null. With subjectBaseId 3 and the rest null,
        // only subjectBaseId "3" and type "1" join the base entries.
        Map<String, String> params = getParamsAccessToken();

        if (!StringUtils.isEmpty(rateType)) {
            params.put("rateType", rateType);
        }
        if (knowledgeSize != null) {
            params.put("knowledgeSize", String.valueOf(knowledgeSize));
        }
        if (subjectBaseId != null) {
            params.put("subjectBaseId", String.valueOf(subjectBaseId));
        }
        if (knowledgeId != null) {
            params.put("knowledgeId", String.valueOf(knowledgeId));
        }
        // type is fixed to "1" and put after the optional keys, so it replaces any type entry
        // already in the map.
        params.put("type", "1");
        // From here on, the seven-argument HttpUtils constructor is used with an extra boolean.
        // That boolean is false for every call except getCraftResult, which passes true.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getKnowledgeMaster),
                KnowledgeMasterBean.class, mBaseActivity, mLooadingDialog,
                httpRequestCallBackInterface, false, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "获取试炼知识点掌握程度"));
    }

    /**
     * 获取试炼学科提升结果
     *
     * @param subjectBaseId               学科id
     */
    public static void getIncreaseInfoOfCraft(Integer subjectBaseId,
                                              BaseActivity mBaseActivity,
                                              Dialog mLooadingDialog,
                                              HttpRequestCallBackInterface httpRequestCallBackInterface,
                                              String tag
    ) {
        Map<String, String> params = getParamsAccessToken();
        // A null subjectBaseId leaves the key out rather than sending the text "null".
        if (subjectBaseId != null) {
            params.put("subjectBaseId", String.valueOf(subjectBaseId));
        }
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getIncreaseInfoOfCraft),
                CraftResult.class, mBaseActivity, mLooadingDialog,
                httpRequestCallBackInterface, false, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "获取试炼学科提升结果"));
    }

    /**
     * 请求试炼
     *
     * @param knowledgeId                 知识点id
     * @param craftType                   试炼类型，1为练习，其余为PK试炼
     * @param useRobot                    是否使用机器人，为空时不传
     */
    public static void getCraft(long knowledgeId,
                                String knowledgeName,
                                int craftType,
                                Boolean useRobot,
                                BaseActivity mBaseActivity,
                                Dialog mLooadingDialog,
                                HttpRequestCallBackInterface httpRequestCallBackInterface,
                                String tag
    ) {
        // knowledgeId and craftType are primitives, so they are always sent. craftName carries a
        // fixed value, and knowledgeName is put even when null.
        Map<String, String> params = getParamsAccessToken();
        params.put("knowledgeId", String.valueOf(knowledgeId));
        params.put("craftName","craftName");
        params.put("craftType", String.valueOf(craftType));
        params.put("knowledgeName", knowledgeName);
        // useRobot is a boxed Boolean. Null leaves the key out, while true or false are sent as
        // "true" or "false".
        if (useRobot != null) {
            params.put("useRobot",String.valueOf(useRobot));
        }

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getCraft), GetCraftResponseBean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, false, tag);

        // Only the log label depends on craftType: 1 gives 获取练习, and any other value, such as 2,
        // gives 获取PK试炼任务. The request itself sends the number unchanged.
        String craftTypeName = craftType == 1 ? "练习" : "PK试炼任务";
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "获取" + craftTypeName));
    }

    /**
     * 提交试炼结果
     *
     * @param uploadCraftResult            考试结果
     */
    public static void submitCraft(UploadCraftResult uploadCraftResult,
                                   BaseActivity mBaseActivity,
                                   Dialog mLooadingDialog,
                                   HttpRequestCallBackInterface httpRequestCallBackInterface,
                                   String tag
    ) {
        Map<String, String> params = getParamsAccessToken();
        // The whole result object is serialized with JsonUtils.toJson into a single
        // craftResultsJson parameter. When uploadCraftResult is null, the key is omitted and the
        // request still goes out with the base entries.
        if (uploadCraftResult != null) {
            params.put("craftResultsJson", JsonUtils.toJson(uploadCraftResult));
        }
        // KnowledgeRates.class is handed to HttpUtils for this endpoint, unlike the Boolean.class
        // used by the neighbouring craft updates.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.submitCraft), KnowledgeRates.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, false, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "提交试炼结果"));
    }

    /**
     * 更新试炼开始时间
     *
     * @param craftId                     试炼主键id
     */
    public static void updateCraftStartTime(long craftId,
                                            BaseActivity mBaseActivity,
                                            Dialog mLooadingDialog,
                                            HttpRequestCallBackInterface httpRequestCallBackInterface,
                                            String tag
    ) {
        Map<String, String> params = getParamsAccessToken();
        // craftId is sent as decimal text, so 1001 becomes "1001". No time value is added to the
        // map here, only the id.
        params.put("craftId", String.valueOf(craftId));
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.updateCraftStartTime), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, false, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "更新试炼开始时间"));
    }


    /**
     * 获取试炼PK结果
     *
     * @param craftIdsStr                 试炼主键id 字符串
     * @param isSendNotice                是否发送通知
     */
    public static void getCraftResult(String craftIdsStr,
                                      int isSendNotice,
                                      BaseActivity mBaseActivity,
                                      Dialog mLooadingDialog,
                                      HttpRequestCallBackInterface httpRequestCallBackInterface,
                                      String tag
    ) {
        Map<String, String> params = getParamsAccessToken();
        // craftIdsStr is forwarded as given, so building one string from several ids is left to
        // the caller. isSendNotice is an int sent as text; 1 becomes "1".
        params.put("craftIdsStr", craftIdsStr);
        params.put("isSendNotice", String.valueOf(isSendNotice));
        // This is the only method in the class that passes true as the boolean argument of the
        // HttpUtils constructor.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getCraftResult), PKCraftResult.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, true, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "获取试炼pk结果"));
    }

    /**
     * 判断试炼是否结束
     *
     * @param craftId                     试炼主键id
     */
    public static void isOverCraft(long craftId,
                                   BaseActivity mBaseActivity,
                                   Dialog mLooadingDialog,
                                   HttpRequestCallBackInterface httpRequestCallBackInterface,
                                   String tag
    ) {
        Map<String, String> params = getParamsAccessToken();
        params.put("craftId", String.valueOf(craftId));
        // Map.class is handed over here. This is the only endpoint in the class that uses a map
        // type instead of a bean, Boolean or String class.
        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.isOverCraft), Map.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, false, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "判断试炼是否结束"));
    }

    /**
     * 设置（更新）隐私
     * teacherSwitch 对应 canFeedToParent
     * studentSwitch 对应 canViewReviseByStudent
     * 为空的开关不传
     */
    public static void updateMyPrivate(Integer teacherSwitch,
                                       Integer studentSwitch,
                                       BaseActivity mBaseActivity,
                                       Dialog mLooadingDialog,
                                       HttpRequestCallBackInterface httpRequestCallBackInterface,
                                       String tag) {
        Map<String, String> params = getParamsAccessToken();
        // Each switch is added independently, and null ones are left out. Passing teacherSwitch 1
        // and studentSwitch null sends only canFeedToParent "1" on top of the base entries.
        if (teacherSwitch != null) {
            params.put("canFeedToParent", String.valueOf(teacherSwitch));
        }
        if (studentSwitch != null) {
            params.put("canViewReviseByStudent", String.valueOf(studentSwitch));
        }

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.myPrivate), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, false, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "更新隐私信息"));
    }

    /**
     * 上传DeviceToken
     *
     * @param deviceToken                 设备token
     */
    public static void updateDeviceToken(String deviceToken,
                                         BaseActivity mBaseActivity,
                                         Dialog mLooadingDialog,
                                         HttpRequestCallBackInterface httpRequestCallBackInterface,
                                         String tag
    ) {
        Map<String, String> params = getParamsAccessToken();
        // deviceToken is put without a null or empty check.
        params.put("deviceToken", deviceToken);

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.updateDeviceToken), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, false, tag);

        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "更新deviceToken"));
    }

    /**
     * 新手任务完成,获取勋章
     */
    public static void getNoviciateAchieve(BaseActivity mBaseActivity,
                                           Dialog mLooadingDialog,
                                           HttpRequestCallBackInterface httpRequestCallBackInterface,
                                           String tag
    ) {
        // Only the base map from getParamsAccessToken() is posted; no extra keys are added.
        Map<String, String> params = getParamsAccessToken();

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getNoviciateAchieve), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, false, tag);
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "新手任务完成，获取勋章"));
    }

    /**
     * 根据知识点id判断是否有题
     * @param knowledgeId  知识点id
     */
    public static void getQuesByKnowledgeId(long knowledgeId,
                                            BaseActivity mBaseActivity,
                                            Dialog mLooadingDialog,
                                            HttpRequestCallBackInterface httpRequestCallBackInterface,
                                            String tag)
    {
        Map<String, String> params = getParamsAccessToken();

        // The knowledge id is the only key added to the base entries, sent as decimal text.
        params.put("knowledgeId", String.valueOf(knowledgeId));

        HttpUtils httpUtils = new HttpUtils(getUrl(R.string.getQuesByKnowledgeId), Boolean.class,
                mBaseActivity, mLooadingDialog, httpRequestCallBackInterface, false, tag);
        httpUtils.sendPostRequest(params, new LogMsg(mBaseActivity.modeName, "判断知识点是否有题"));
    }


}
