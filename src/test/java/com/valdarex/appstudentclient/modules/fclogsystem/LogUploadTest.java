package com.valdarex.appstudentclient.modules.fclogsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.appstudentclient.modules.fclogsystem.service.UploadLogService;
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

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadTest {
    private StubServer server;
    private Application app;

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() {
        server = StubServer.start().reset().pointApp();
        app = RuntimeEnvironment.getApplication();
        NetService.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A log the server does not take stays on disk; the batch upload at the next start sends it and removes the file. */
    @Test
    public void failedUploadIsKeptAndSentByTheBatchUpload() throws Exception {
        LogService.uploadLog(app, server.url() + "/missing", "{\"eventtype\":\"jk_click\",\"modulenumber\":\"T-01\"}");
        String root = CacheLog.getDefaultRootPath();
        await(() -> CacheLog.getInstance().getFileList(root, "log", "").size() == 1);

        LogService.uploadAllLog(app, ApiConfig.logHost + "/uploadPointData");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UploadLogService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UploadLogService.class, start).create().startCommand(0, 1);
        await(() -> server.store().logs().size() == 1 && CacheLog.getInstance().getFileList(root, "log", "").isEmpty());
        JSONObject sent = JSON.parseObject(server.store().logs().get(0));
        assertEquals("T-01", sent.getString("modulenumber"));
    }
}
