package com.valdarex.appstudentclient.modules.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valdarex.appstudentclient.beans.Question;

import java.util.List;

/**
 * The business helpers of BaseController under the names the screens call them by.
 */
public class ImageUrlHelper extends BaseController {

    /**
     * Same as getFullUrl(String): both pass the relative path straight to getOssAbsolutePath.
     */
    public static String getImageUrl(String relatePath) {
        return getOssAbsolutePath(relatePath);
    }

    public static String getFullUrl(String relatePath) {
        return getOssAbsolutePath(relatePath);
    }

    /**
     * This and the next two names all pass headImg to getStudentHeadImg unchanged.
     */
    public static String getImageUrl(Context context, String headImg) {
        return getStudentHeadImg(context, headImg);
    }

    public static String getFullUrl(Context context, String headImg) {
        return getStudentHeadImg(context, headImg);
    }

    public static String buildImageUrl(Context context, String headImg) {
        return getStudentHeadImg(context, headImg);
    }

    /**
     * A comma-separated list of image names, each made absolute, for example "a.png,b.png".
     */
    public static String toImageUrls(String names) {
        // null and "" both give "", so getOssAbsolutePath is never called for them.
        if (TextUtils.isEmpty(names)) {
            return "";
        }
        StringBuilder urls = new StringBuilder();
        // split drops trailing empty entries, so "a.png,b.png," yields two names, but
        // "a.png,,b.png" still passes an empty middle name.
        for (String name : names.split(",")) {
            // The comma goes only before the second and later entries; "a.png,b.png" gives two
            // absolute paths joined by one comma.
            urls.append(urls.length() > 0 ? "," : "").append(getOssAbsolutePath(name));
        }
        return urls.toString();
    }

    /**
     * All the path getters below go to getSaveImagePath with the same arguments.
     */
    public static String getAnswerImagePath(Activity activity, long questionId, boolean isSaveCache) {
        return getSaveImagePath(activity, questionId, isSaveCache);
    }

    public static String getPhotoPath(Activity activity, long questionId, boolean isSaveCache) {
        return getSaveImagePath(activity, questionId, isSaveCache);
    }

    public static String getCapturedImagePath(Activity activity, long questionId, boolean isSaveCache) {
        return getSaveImagePath(activity, questionId, isSaveCache);
    }

    public static String buildSavePath(Activity activity, long questionId, boolean isSaveCache) {
        return getSaveImagePath(activity, questionId, isSaveCache);
    }

    /**
     * userId takes the place of the question id in the same path builder.
     */
    public static String getAvatarFilePath(Activity activity, long userId, boolean isSaveCache) {
        return getSaveImagePath(activity, userId, isSaveCache);
    }

    public static boolean canOpenCamera(Activity activity) {
        return checkCameraPermission(activity);
    }

    public static boolean canStartCamera(Activity activity) {
        return checkCameraPermission(activity);
    }

    public static boolean canTakePhoto(Activity activity) {
        return checkCameraPermission(activity);
    }

    /**
     * Answers with the camera permission check only, like the three methods above.
     */
    public static boolean isStorageReady(Activity activity) {
        return checkCameraPermission(activity);
    }

    public static void setupWebView(Context context, WebView webView) {
        setWebviewSetting(context, webView);
    }

    public static void configureWebView(Context context, WebView webView) {
        setWebviewSetting(context, webView);
    }

    /**
     * The Bundle carries the ids of the questions in questionList.
     */
    public static Bundle createBundle(List<Question> questionList) {
        return getQuestionIdsByQuestionList(questionList);
    }

    /**
     * All four open names lead to jump2KingPromoteActivity.
     */
    public static void openMemberPage(Context context) {
        jump2KingPromoteActivity(context);
    }

    public static void openMembership(Context context) {
        jump2KingPromoteActivity(context);
    }

    public static void openPurchase(Context context) {
        jump2KingPromoteActivity(context);
    }

    public static void openDetailInfo(Context context) {
        jump2KingPromoteActivity(context);
    }

    public static boolean isObjective(int typeId) {
        return isObjectiveQuestion(typeId);
    }

    public static boolean isObjectiveType(int typeId) {
        return isObjectiveQuestion(typeId);
    }

    public static boolean isChoiceQuestion(int typeId) {
        return isObjectiveQuestion(typeId);
    }

    public static boolean isChoiceType(int typeId) {
        return isObjectiveQuestion(typeId);
    }

    /**
     * Every type check here returns isObjectiveQuestion unchanged.
     */
    public static boolean isTextQuestionType(int typeId) {
        return isObjectiveQuestion(typeId);
    }

    public static boolean isImageType(int typeId) {
        return isObjectiveQuestion(typeId);
    }

    /**
     * The exact negation, so any type id that is not objective, unknown ids included, counts as
     * subjective.
     */
    public static boolean isSubjectiveQuestion(int typeId) {
        return !isObjectiveQuestion(typeId);
    }
}
