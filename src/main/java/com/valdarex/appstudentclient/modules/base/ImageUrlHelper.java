/*
 * Adds two static helpers to those inherited from BaseController. One maps a comma-separated list
 * of image names through getOssAbsolutePath. The other is the negation of isObjectiveQuestion.
 */
package com.valdarex.appstudentclient.modules.base;

import android.text.TextUtils;

/**
 * Image-name and question-type helpers beside those of BaseController.
 */
public class ImageUrlHelper extends BaseController {

    /**
     * A comma-separated list of image names, each made absolute, for example "a.png,b.png".
     */
    public static String toImageUrls(String names) {
        if (TextUtils.isEmpty(names)) {
            return "";
        }
        StringBuilder urls = new StringBuilder();
        for (String name : names.split(",")) {
            // A comma is written only before the second and later paths, so "a.png,b.png" becomes
            // the two absolute paths joined by a single comma; split drops trailing empty
            // segments.
            urls.append(urls.length() > 0 ? "," : "").append(getOssAbsolutePath(name));
        }
        return urls.toString();
    }

    public static boolean isSubjectiveQuestion(int typeId) {
        return !isObjectiveQuestion(typeId);
    }
}
