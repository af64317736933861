package com.valdarex.appstudentclient.modules.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.ChangePasswordActivity;
import com.valdarex.appstudentclient.modules.account.activity.EditNameActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.main.fragment.MineFragment;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyInformationActivityTest {

    /** Job 32: nickname, password and QQ are changed from the profile; the new nickname shows on the Mine tab. */
    @Test
    public void editNicknamePasswordAndQq() throws Exception {
        final StubServer server = Kit.server();
        Kit.signIn(server, "20240002");
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();

        Kit.click(info.findViewById(R.id.rl_nikeNameLayout));
        final EditNameActivity name = Kit.follow(info);
        ((EditText) name.findViewById(R.id.et_oldNickname)).setText("芳芳");
        Kit.click(name.findViewById(R.id.btn_save));
        Kit.until(name::isFinishing);
        assertEquals("芳芳", server.store().student("20240002").get("nickname").getAsString());

        Kit.click(info.findViewById(R.id.tv_changePassword));
        final ChangePasswordActivity password = Kit.follow(info);
        ((EditText) password.findViewById(R.id.oldPassword)).setText("654321");
        ((EditText) password.findViewById(R.id.newPassword)).setText("new12345");
        ((EditText) password.findViewById(R.id.repeatNewPassword)).setText("new12345");
        Kit.click(password.findViewById(R.id.confirm));
        Kit.until(password::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        server.store().login("20240002", "new12345");

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Kit.click(info.findViewById(R.id.tv_changeQQ));
        Kit.until(() -> true);
        String openId = Tencent.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication()).getOpenId();
        info.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"" + openId + "\",\"access_token\":\"t\",\"expires_in\":\"7776000\"}"));
        Kit.until(() -> openId.equals(server.store().student("20240002").get("openIdQQ").getAsString()));

        SuperActivity home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(3);
        Kit.until(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.getView() != null));
        Fragment mine = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        assertEquals("芳芳", ((TextView) mine.getView().findViewById(R.id.tv_nickName)).getText().toString());
    }

    /** The new password is checked before anything is sent: typed the same twice, two kinds of characters. */
    @Test
    public void newPasswordIsCheckedBeforeSending() throws Exception {
        StubServer server = Kit.server();
        Kit.signIn(server, "20240002");
        ChangePasswordActivity password = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) password.findViewById(R.id.oldPassword)).setText("654321");
        ((EditText) password.findViewById(R.id.newPassword)).setText("new1234");
        ((EditText) password.findViewById(R.id.repeatNewPassword)).setText("new1234");
        assertEquals(false, password.findViewById(R.id.confirm).isEnabled());
        ((EditText) password.findViewById(R.id.newPassword)).setText("new12345");
        ((EditText) password.findViewById(R.id.repeatNewPassword)).setText("new12346");
        Kit.click(password.findViewById(R.id.confirm));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.newPassword)).setText("12345678");
        ((EditText) password.findViewById(R.id.repeatNewPassword)).setText("12345678");
        Kit.click(password.findViewById(R.id.confirm));
        assertEquals("密码至少有数字、字母或符号的2种组合", ShadowToast.getTextOfLatestToast());
        Kit.until(() -> true);
        assertEquals(false, password.isFinishing());
        server.store().login("20240002", "654321");
    }
}
