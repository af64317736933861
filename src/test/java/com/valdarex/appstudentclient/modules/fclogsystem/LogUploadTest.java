/*
 * Sends the app's event logs to the stub server. One test runs a page's lifecycle under the app's
 * own Application and waits for four logs. The other makes an upload fail so the log is cached on
 * disk. It then runs the batch upload service and checks that the log is sent and its file
 * removed. Setup resets the stub server, binds the network service to the Application and reports
 * external storage as mounted.
 */
package com.valdarex.appstudentclient.modules.fclogsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.appstudentclient.modules.account.Kit;
import com.valdarex.appstudentclient.modules.fclogsystem.service.UploadLogService;
import com.valdarex.appstudentclient.modules.main.activity.AppContext;
import com.valdarex.appstudentclient.modules.taiweike.activity.TaiWKListActivity;
import com.valdarex.appstudentclient.net.ApiConfig;
import com.valdarex.baselibrary2.net.NetService;
import com.valdarex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Kit.server();
        app = RuntimeEnvironment.getApplication();
        NetService.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The app's wake and sleep events and the pages it shows reach the stand-in's log endpoint. */
    @Test
    @Config(application = AppContext.class)
    public void wakeSleepAndPageLogsReachTheLogEndpoint() {
        // The activity is created, started and resumed, then paused and stopped. The expected logs
        // match this: a start, a page-in, a page-out and a sleep.
        Robolectric.buildActivity(TaiWKListActivity.class).setup().pause().stop();
        final List<String> events = new ArrayList<>();
        // The list is rebuilt from scratch on each pass because logs keep arriving. Four is the
        // size of the expected list below.
        Kit.until(() -> {
            events.clear();
            for (String log : server.store().logs()) {
                JSONObject o = JSON.parseObject(log);
                events.add(o.getString("eventtype") + " " + o.getString("pagenamenumber"));
            }
            return events.size() >= 4;
        });
        // Each log is its own request, so they may arrive in any order.
        Collections.sort(events);
        assertEquals(Arrays.asList("jk_intopage B34", "jk_outpage B34", "jk_sleep L0", "jk_start L0"), events);
    }

    /** A log the server does not take stays on disk; the batch upload at the next start sends it and removes the file. */
    @Test
    public void failedUploadIsKeptAndSentByTheBatchUpload() {
        // Posting to a path the server has no route for makes the upload fail. The log is left
        // behind as the single entry getFileList returns for the cache root.
        LogService.uploadLog(app, server.url() + "/missing", "{\"eventtype\":\"jk_click\",\"modulenumber\":\"T-01\"}");
        String root = CacheLog.getDefaultRootPath();
        Kit.until(() -> CacheLog.getInstance().getFileList(root, "log", "").size() == 1);

        LogService.uploadAllLog(app, ApiConfig.logHost + "/uploadPointData");
        // Robolectric records service starts without running them. So the recorded intent is
        // checked here, and the service is built and started by hand below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UploadLogService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UploadLogService.class, start).create().startCommand(0, 1);
        // Done once the server holds exactly one log and the cache root lists no file, meaning the
        // cached log was sent and its file deleted.
        Kit.until(() -> server.store().logs().size() == 1 && CacheLog.getInstance().getFileList(root, "log", "").isEmpty());
        JSONObject sent = JSON.parseObject(server.store().logs().get(0));
        assertEquals("T-01", sent.getString("modulenumber"));
    }
}
