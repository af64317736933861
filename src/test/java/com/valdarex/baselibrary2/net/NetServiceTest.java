/*
 * Exercises NetService's request builders and its POST helper against a real local HttpServer. The
 * server records each request's method, URI, Authorization header and body into a shared
 * reference. It answers with JSON, or with status 500 for the /fail path, and the tests compare
 * that record with what the client should have sent. Results are awaited by idling the Robolectric
 * main looper, since callbacks are delivered there, and onSuccess asserts that it runs on the main
 * looper.
 */
package com.valdarex.baselibrary2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.sun.net.httpserver.HttpServer;
import com.valdarex.baselibrary2.net.entry.NetResponse;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.StringCallBack;
import com.valdarex.baselibrary2.net.rest.config.NetServiceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetServiceTest {

    private HttpServer server;
    /**
     * The server thread writes this and the test thread reads it, hence an AtomicReference; each
     * request overwrites the previous record.
     */
    private final AtomicReference<String> seen = new AtomicReference<>();
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = exchange.getRequestBody();
            byte[] buf = new byte[1024];
            // The request body is drained fully before the reply is sent; a read returning 0 or -1
            // ends the loop.
            for (int n; (n = is.read(buf)) > 0; ) in.write(buf, 0, n);
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " " + in.toString("UTF-8"));
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            // The non-ASCII character checks that the reply is decoded as UTF-8; the length sent
            // is the byte count, not the character count.
            byte[] out = (fail ? "boom" : "{\"code\":0,\"data\":\"好\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        NetService.init(RuntimeEnvironment.getApplication());
        // Headers are static config, so they are cleared before each test and the bearer token is
        // set afresh; every request below should carry it.
        NetServiceConfig.clearHeaders();
        NetServiceConfig.setHeader("Authorization", "Bearer tok1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each pass runs the pending main-looper tasks, then sleeps so the network thread can
     * progress; it gives null if nothing arrives within ten seconds.
     */
    private Object await(AtomicReference<Object> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private StringCallBack into(final AtomicReference<Object> result) {
        return new StringCallBack() {
            @Override
            protected void onFailed(@NonNull HttpError error) {
                result.set(error);
            }

            @Override
            protected void onSuccess(String body) {
                // If success were delivered off the main thread, this assertion would throw inside
                // the callback.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result.set(body);
            }
        };
    }

    @Test
    public void postSendsBearerTokenAndJsonBodyAndGetEncodesParams() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        NetService.post().url(base + "/getMember").params("{\"a\":1}").execute(into(result));
        assertEquals("{\"code\":0,\"data\":\"好\"}", await(result));
        assertEquals("POST /getMember Bearer tok1 {\"a\":1}", seen.get());

        // Cleared so that await waits for the second response instead of returning the first one.
        result.set(null);
        NetService.get().url(base + "/list").addParams("q", "a+b").execute(into(result));
        assertNotNull(await(result));
        // The query reaches the server as q=a+b, and a GET carries no body, which leaves only the
        // trailing space.
        assertEquals("GET /list?q=a+b Bearer tok1 ", seen.get());
    }

    @Test
    public void httpAndConnectionErrorsReachOnFailed() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        NetService.sendPostRequest(base + "/fail", Collections.singletonMap("msgType", "1"), new HttpRequestCallBack() {
            @Override
            public void requestSuccess(NetResponse response) {
                result.set(response);
            }
        });
        // A 500 reply still arrives through requestSuccess, with the HTTP status carried as the
        // error code of the NetResponse.
        assertEquals(500, ((NetResponse) await(result)).getErrorCode());
        // Map parameters go out form-encoded in the body, and the static Authorization header
        // applies to this helper too.
        assertEquals("POST /fail Bearer tok1 msgType=1", seen.get());

        // With the server stopped, the next request cannot connect, and this must surface in
        // onFailed as LINK_FAIL rather than as an HTTP status.
        server.stop(0);
        result.set(null);
        NetService.get().url(base + "/gone").execute(into(result));
        assertEquals(HttpError.LINK_FAIL, ((HttpError) await(result)).getCode());
    }
}
