// Stand-in for the Tencent QQ SDK's profile request (UserInfo): answers with a profile made from the signed-in open id.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Without a valid sign-in the request fails as the SDK's does; the avatar URLs stay empty (nothing is fetched). */
    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            Tencent.answer(listener, new UiError(100030, "no valid QQ sign-in", null));
            return;
        }
        JSONObject profile = new JSONObject();
        try {
            String openId = token.getOpenId();
            profile.put("ret", 0);
            profile.put("msg", "");
            profile.put("nickname", "QQ用户" + openId.substring(openId.length() - 4));
            profile.put("gender", "男");
            profile.put("figureurl_qq_1", "");
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Tencent.answer(listener, profile);
    }
}
