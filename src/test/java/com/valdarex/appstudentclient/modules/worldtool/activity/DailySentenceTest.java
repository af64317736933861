/*
 * Opens the daily sentence screen for a signed-in student. It waits for the pager to hold three
 * sentences from the stub server and checks that the pager sits on the last page, which shows the
 * newest English sentence. It then taps share, picks WeChat in the dialog and reads the platform
 * back from ShareAction.
 */
package com.valdarex.appstudentclient.modules.worldtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.worldtool.fragment.DailySentenceFragment;
import com.valdarex.baselibrary2.net.NetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailySentenceTest {

    @Test
    public void readsTheNewestSentenceAndSharesItToWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        NetService.init(app);
        Hawk.init(app).build();
        // The sentences' audio: any source plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Kit.server resets the stub server and points the app at it before the login saves the
        // token and member info.
        Kit.signIn(Kit.server(), "20240001");
        final DailySentenceActivity activity = Robolectric.buildActivity(DailySentenceActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pages come from an HTTP answer on another thread, so the looper runs until the
        // adapter holds three.
        Kit.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(2, pager.getCurrentItem());
        // Index 2 is the last of the three pages, where the pager was placed.
        DailySentenceFragment newest = (DailySentenceFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        TextView english = newest.getRootView().findViewById(R.id.tv_english_sentence);
        assertTrue(english.getText().toString().startsWith("Knowledge is power."));

        activity.findViewById(R.id.line_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.line_wx).performClick();
        // getLastShared gives the action the dialog's WeChat entry fired, whose platform must be
        // WEIXIN.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());
    }
}
