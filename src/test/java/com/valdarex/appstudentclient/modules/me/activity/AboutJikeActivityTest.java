/*
 * Checks the About screen against the stub server. It reads the version label, then clicks three
 * entries in turn. After each click Kit.follow builds the screen that the click started. The
 * version page must show the app's version line. Each agreement page must have the right title and
 * load its page from the server's /h5 path.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.account.activity.AgreementActivity;
import com.valdarex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AboutJikeActivityTest {

    /** About shows the version, opens the version page and both agreements from the server. */
    @Test
    public void aboutVersionAndAgreements() throws Exception {
        // The server is needed only for its base URL, which the agreement pages must load from.
        StubServer server = Kit.server();
        AboutJikeActivity about = Robolectric.buildActivity(AboutJikeActivity.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.tv_versionName)).getText().toString();
        // Only the label's prefix is fixed; the version number itself comes from the build.
        assertTrue(version, version.startsWith("当前版本号：V "));

        Kit.click(about.findViewById(R.id.tv_versionInfo));
        VersionActivity versionPage = Kit.follow(about);
        assertTrue(((TextView) versionPage.findViewById(R.id.tv_version_num)).getText().toString().startsWith("示例应用v"));

        Kit.click(about.findViewById(R.id.tv_service_agreement));
        // Each click starts a fresh AgreementActivity; the same variable is reused for the privacy
        // one below.
        AgreementActivity agreement = Kit.follow(about);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) agreement.findViewById(R.id.notification_detail);
        // Compared in full, not by prefix: the agreement URL takes no extra query.
        assertEquals(server.url() + "/h5/user_agreement", shadowOf(web).getLastLoadedUrl());

        Kit.click(about.findViewById(R.id.tv_privacy_agreement));
        agreement = Kit.follow(about);
        assertEquals("隐私政策", ((TextView) agreement.findViewById(R.id.title)).getText().toString());
        assertEquals(server.url() + "/h5/privacy_agreement",
                shadowOf((WebView) agreement.findViewById(R.id.notification_detail)).getLastLoadedUrl());
    }
}
