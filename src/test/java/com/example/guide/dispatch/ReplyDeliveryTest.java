/*
 * Checks that a UserDispatch request travels over HTTP to the test server and that its outcome
 * reaches the view callback on the main thread. call() installs a handler for the speciality-list
 * path that records the session header and replies with a given status and body. It then pumps the
 * main looper until the View holds a result or a failure. The tests cover a parsed list, a server
 * error code, client codes for HTTP errors, bad bodies and a refused connection, data the bean
 * cannot take, and a status reply without data.
 */
package com.example.guide.dispatch;

import android.os.Looper;

import com.example.guide.TestServer;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.entity.GuideStadusBean;
import com.example.guide.model.entity.SessionResult;
import com.example.guide.model.showInter.GuideCardSdatusInter;
import com.example.guide.model.showInter.SpecialityInter;
import com.example.guide.util.UserUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J68: a UserDispatch call goes through Http to a server and its reply reaches the view's callback
 * on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyDeliveryTest {
    static {
        TestServer.start();
    }

    /**
     * Volatile because the HTTP server thread writes it while the test thread reads it.
     */
    private static volatile String sessionSent;

    /** Records what reaches it, and whether it came on the main thread. */
    private static class View implements SpecialityInter {
        /**
         * Stays null until onSpeciality runs; call() checks it together with failed to tell that
         * some reply arrived.
         */
        List<String> result;
        /**
         * Each onFailed call appends four entries (request code, error code, message, URL), so the
         * size is four times the number of calls.
         */
        final List<Object> failed = new ArrayList<Object>();
        /**
         * Starts true and is AND-ed on every callback, so a single call off the main thread leaves
         * it false.
         */
        boolean onMain = true;

        @Override
        public void onSpeciality(List<String> result) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            this.result = result;
        }

        @Override
        public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            failed.addAll(Arrays.asList(requestCode, errorCode, errorMsg, url));
        }
    }

    private View call(final int status, final String body) throws InterruptedException {
        TestServer.answer(UrlInterface.SPECIALITYLIST, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Runs on the server thread; each request overwrites the value, so the last
                // request's header is what the test sees.
                sessionSent = exchange.getRequestHeaders().getFirst("session_id");
                TestServer.reply(exchange, status, body);
            }
        });
        View view = new View();
        // 7 is the request code, which comes back as the first entry of failed.
        UserDispatch.getInstance().getSpecialityList(view, 7);
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper runs the callbacks posted to it, and the sleep gives the HTTP
        // thread time. After 10 s the loop gives up and the assertion below fails with "no reply".
        while (view.result == null && view.failed.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no reply", view.result != null || !view.failed.isEmpty());
        assertTrue(view.onMain);
        return view;
    }

    private int failedCode(int status, String body) throws InterruptedException {
        // Index 1 is the error code, which follows the request code.
        return (Integer) call(status, body).failed.get(1);
    }

    @Test
    public void parsedBeanReachesViewAndSessionIsSent() throws Exception {
        SessionResult session = new SessionResult();
        session.setSession_id("s-1");
        session.setUser_id(3);
        // A saved session should make the request carry its id in the session_id header.
        UserUtils.saveLoginSession(session);

        View view = call(200, "{\"error_code\":0,\"res_data\":[\"history\",\"food\"]}");

        assertEquals(Arrays.asList("history", "food"), view.result);
        assertEquals("s-1", sessionSent);
    }

    @Test
    public void serverErrorCodeReachesOnFailedWithMessageAndUrl() throws Exception {
        View view = call(200, "{\"error_code\":12301502,\"error_msg\":\"auth error\"}");

        assertEquals(Arrays.<Object>asList(7, 12301502, "auth error", UrlInterface.SPECIALITYLIST), view.failed);
    }

    @Test
    public void httpStatusBadBodyAndRefusedConnectionGiveClientCodes() throws Exception {
        // The expected codes are 404 and 500 as they are, 503 reported as 600, and 1001 for a 200
        // body that is not JSON.
        assertEquals(404, failedCode(404, ""));
        assertEquals(500, failedCode(500, ""));
        assertEquals(600, failedCode(503, ""));
        assertEquals(1001, failedCode(200, "<html>busy</html>"));
        // An array, so that the anonymous Runnable can hand the code back.
        final int[] refused = new int[1];
        // Nothing listens while the Runnable runs, so the connection is refused. whileStopped
        // listens again on the same port afterwards, even if the Runnable throws.
        TestServer.whileStopped(new Runnable() {
            @Override
            public void run() {
                try {
                    refused[0] = failedCode(200, "{}");
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertEquals(1002, refused[0]);
    }

    @Test
    public void replyTheBeanCannotTakeIsReportedOnce() throws Exception {
        View view = call(200, "{\"error_code\":0,\"res_data\":\"none\"}");
        // Waiting and idling again lets a second failure report arrive, if there is one, before
        // the size is checked.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.<Object>asList(7, 1001, "解析异常"), view.failed.subList(0, 3));
        // Four entries means onFailed ran exactly once.
        assertEquals(4, view.failed.size());
    }

    @Test
    public void statusReplyWithoutDataStillReachesView() throws Exception {
        // The first request gets a reply without res_data, later ones the stand-in's.
        TestServer.answer(UrlInterface.GUIDECERTSTATUS, new HttpHandler() {
            // Kept per handler, so that only the first request gets the bare reply.
            boolean answered;

            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (answered) {
                    TestServer.stub().handle(exchange);
                } else {
                    answered = true;
                    TestServer.reply(exchange, 200, "{\"error_code\":0}");
                }
            }
        });
        final List<Object> stadus = new ArrayList<Object>();
        UserDispatch.getInstance().getGuideStadus(new GuideCardSdatusInter() {
            @Override
            public void onStadus(GuideStadusBean result, int flag) {
                stadus.addAll(Arrays.asList(result, flag));
            }

            @Override
            public void onFailed(int requestCode, int errorCode, String errorMsg, String url) {
            }
        }, 5);
        long end = System.currentTimeMillis() + 10000;
        while (stadus.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // The status callback receives a null bean with request code 5, and no failure is
        // reported.
        assertEquals(Arrays.<Object>asList(null, 5), stadus);
    }
}
