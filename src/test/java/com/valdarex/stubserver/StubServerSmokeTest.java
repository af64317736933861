package com.valdarex.stubserver;

import static org.junit.Assert.*;

import com.valdarex.appstudentclient.net.ServiceURL;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class StubServerSmokeTest {
    @Test
    public void pointsAndServes() throws Exception {
        StubServer server = StubServer.start().pointApp();
        assertEquals(server.url() + "/ud-api-student", ServiceURL.UD_API_STUDENT);
        assertEquals(server.url() + "/ud-api-student", com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters.NOTE_BOOK_DETAIL.getHost());
        String token = server.tokenFor("20240001");
        String body = new OkHttpClient().newCall(new Request.Builder().url(ServiceURL.UD_API_STUDENT + "/getMember")
                .header("Authorization", "Bearer " + token).build()).execute().body().string();
        assertTrue(body, body.contains("\"memberFlag\":0"));
        assertSame(server, StubServer.start());
    }
}
