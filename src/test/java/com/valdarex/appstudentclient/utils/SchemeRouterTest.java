/*
 * Checks, under Robolectric, that SchemeRouter builds a URI from a scheme, host and path given as
 * string resources plus query parameters, and starts the activity the manifest declares for that
 * URI. It also checks that a URI no activity declares starts nothing. Each test reads the started
 * intent back from the host activity's shadow.
 */
package com.valdarex.appstudentclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valdarex.appstudentclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SchemeRouterTest {

    @Test
    public void linkOpensTheScreenItNamesWithItsParameters() {
        // A bare Activity serves only as the launcher; its shadow records each startActivity call
        // so the test can read the intent back.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // LinkedHashMap keeps insertion order, so with several parameters the query string would
        // come out in a predictable order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("bindFlag", "2");
        SchemeRouter.open(activity, R.string.scheme, R.string.host_account, R.string.path_check_info, params);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("fcstudent://module_account/check_info?bindFlag=2", started.getDataString());
        assertEquals("2", started.getData().getQueryParameter("bindFlag"));
        // Resolving through the package manager proves that the manifest maps this URI to
        // CheckInfoActivity, not merely that some intent was sent.
        assertEquals("com.valdarex.appstudentclient.modules.main.activity.CheckInfoActivity",
                activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void linkThatNoScreenDeclaresOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The URI is parsed directly rather than built from resources, and the parameters are
        // null, which the call must accept; getNextStartedActivity gives null when nothing was
        // started.
        SchemeRouter.openUri(activity, android.net.Uri.parse("fcstudent://module_account/no_such_page"), null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
