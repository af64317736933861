/*
 * Tests of the profile screen. The first test runs a single ordered flow on account 20240002
 * against a fresh stub server: avatar, nickname, password, QQ binding, then the Mine tab. The
 * avatar step must go in this order: choose the camera item, write a real photo to
 * Constants.IMG_TEMP_PATH, return the camera result, run the crop screen, then feed the crop
 * result back to the profile screen. The nickname and password screens are reached through
 * Kit.follow and are finished by the server's reply. The QQ step hands the activity the login
 * result the SDK would return. The second test returns a crop result with a null crop bitmap and
 * checks that no dialog appears.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.ChangePasswordActivity;
import com.valdarex.appstudentclient.modules.account.activity.EditNameActivity;
import com.valdarex.appstudentclient.modules.account.activity.HeadImgCropActivity;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.valdarex.appstudentclient.modules.main.fragment.MineFragment;
import com.valdarex.appstudentclient.modules.me.controllers.MyInformationController;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.LocalData;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyInformationActivityTest {

    /**
     * Sets the text directly rather than typing keys, so only text-change listeners see the
     * change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Avatar (camera photo, cropped, uploaded), nickname, password (a wrong old one refused
     * with the server's message) and QQ are changed from the profile; the new nickname shows on the
     * Mine tab, beside the renewal of the expired membership.
     */
    @Test
    public void editProfile() throws Exception {
        final StubServer server = Kit.server();
        // The membership end is set to yesterday, so the Mine tab at the end of the test shows the
        // expired-renewal text.
        server.store().setMemberEnd("20240002", LocalDate.now().minusDays(1));
        Kit.signIn(server, "20240002");
        // Storage is reported as mounted, so the app can use the photo path on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app's photo path was fixed when Constants loaded, maybe in an earlier test's sandbox dir
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.BASE_PATH).toPath());
        // With the camera permission already held, choosing the camera item starts the capture at
        // once instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        Kit.click(info.findViewById(R.id.rl_changeHeadImg));
        // Item 0 of the avatar chooser is the one that starts the camera, as the next assertion
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(Constants.IMG_TEMP_PATH);
        // The sandbox directory may be new for this test, so the parent folders are created before
        // the photo is written.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 400x300 JPEG at quality 90, so the app decodes a valid image from
            // IMG_TEMP_PATH rather than an empty file.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data is passed; the app has to take the photo from the file written above.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop screen is built from the intent the profile screen started, so it receives the
        // same extras.
        HeadImgCropActivity crop = Robolectric.buildActivity(HeadImgCropActivity.class, cropIntent).setup().get();
        Kit.click(crop.findViewById(R.id.edit));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Robolectric does not pass results between activities built separately, so the crop's
        // result is handed to the profile screen by hand.
        shadowOf(info).receiveResult(cropIntent, Activity.RESULT_OK, null);
        // The upload runs in the background; the stored avatar path changes to the new prefix once
        // the server has saved the picture.
        Kit.until(() -> server.store().student("20240002").get("avatar").getAsString().startsWith("/img/avatar1002_"));
        // The path must also point to a file the store actually holds, not only to a new name.
        assertNotNull(server.store().file(server.store().student("20240002").get("avatar").getAsString()));

        Kit.click(info.findViewById(R.id.rl_nikeNameLayout));
        final EditNameActivity name = Kit.follow(info);
        type(name, R.id.et_oldNickname, "芳芳");
        Kit.click(name.findViewById(R.id.btn_save));
        // The name screen finishes only after the save has been handled.
        Kit.until(name::isFinishing);

        Kit.click(info.findViewById(R.id.tv_changePassword));
        final ChangePasswordActivity password = Kit.follow(info);
        // A wrong old password: the server's error text must appear unchanged as the toast.
        type(password, R.id.oldPassword, "654320");
        type(password, R.id.newPassword, "new12345");
        type(password, R.id.repeatNewPassword, "new12345");
        Kit.click(password.findViewById(R.id.confirm));
        Kit.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // All three fields are filled again before the second attempt, with the correct old
        // password.
        type(password, R.id.oldPassword, "654321");
        type(password, R.id.newPassword, "new12345");
        type(password, R.id.repeatNewPassword, "new12345");
        Kit.click(password.findViewById(R.id.confirm));
        Kit.until(password::isFinishing);
        // Logs in to the store with the new password, which checks that the change reached the
        // server.
        server.store().login("20240002", "new12345");

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // A package with QQ's name is installed in the shadow package manager, so a check for the
        // installed app finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Kit.click(info.findViewById(R.id.tv_changeQQ));
        Kit.until(() -> true);
        // The open id comes from the SDK instance itself, so the faked response and the final
        // check use the same value.
        String openId = Tencent.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication()).getOpenId();
        // Gives the activity a QQ login result as the SDK's result intent would carry it: a ret of
        // 0, the open id, a token and an expiry.
        info.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"" + openId + "\",\"access_token\":\"t\",\"expires_in\":\"7776000\"}"));
        Kit.until(() -> openId.equals(server.store().student("20240002").get("openIdQQ").getAsString()));

        // A new main screen is built, so the Mine tab loads the profile as it is after all the
        // edits.
        SuperActivity home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(3);
        // The Mine fragment's view exists only after paging to it, so the test waits for both the
        // fragment and its view.
        Kit.until(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.getView() != null));
        Fragment mine = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        assertEquals("芳芳", ((TextView) mine.getView().findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("已过期立即续费", ((TextView) mine.getView().findViewById(R.id.tv_buy_info)).getText().toString());
    }

    /** A crop that leaves no picture uploads nothing and leaves no upload dialog on screen. */
    @Test
    public void cropWithoutPictureShowsNoDialog() throws Exception {
        Kit.signIn(Kit.server(), "20240002");
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        // The crop bitmap is cleared, so the crop result that follows finds no picture to upload.
        LocalData.getInstance(info).cropBitmap = null;
        info.onActivityResult(MyInformationController.REQUEST_CODE_GETIMAGE_BYCROP, Activity.RESULT_OK, null);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
