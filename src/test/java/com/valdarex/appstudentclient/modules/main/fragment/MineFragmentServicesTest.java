/*
 * Checks two actions on the Mine tab of the main screen for a signed-in student. It switches the
 * pager to page 3 and waits until a MineFragment with a created view is attached. It then clicks
 * the invitation and the customer-service entries. ShareAction.getLastShared and
 * Unicorn.getOpenedTitle report what each click opened.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MineFragmentServicesTest {

    /** The Mine tab shares the parent-binding invitation to WeChat and opens customer service. */
    @Test
    public void inviteParentsAndOpenCustomerService() throws Exception {
        Kit.signIn(Kit.server(), "20240001");
        SuperActivity home = Robolectric.buildActivity(SuperActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_content)).setCurrentItem(3);
        // The fragment is created only after the page switch, so the test waits for both its
        // attachment and its view.
        Kit.until(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.getView() != null));
        Fragment mine = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();

        Kit.click(mine.getView().findViewById(R.id.tv_invited));
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The shared link must end with the two ids shown; the full URL is the failure message.
        assertTrue(shared.getWeb().toUrl(), shared.getWeb().toUrl().endsWith("/1001/5001"));

        Kit.click(mine.getView().findViewById(R.id.tv_zixun));
        // The customer-service window must open with this title.
        assertEquals("极课客服", Unicorn.getOpenedTitle());
    }
}
