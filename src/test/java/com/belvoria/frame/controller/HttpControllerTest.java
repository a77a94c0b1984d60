/*
 * Runs HttpController against a JDK HttpServer on a free local port. One test posts a JSON body
 * and checks that the server got it and that the mediator received the parsed nickname with the id
 * the request was built with. The other gets status 500 and checks that onException receives that
 * id and the status. Each test registers a RecordingMediator under its own name, sends through a
 * NickNameController, then pumps the Robolectric main looper until a callback sets done, and both
 * check that the callback ran on the main looper.
 */
package com.belvoria.frame.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.view.base.BaseApplication;
import com.belvoria.frame.view.interf.IMediator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The HTTP engine sends the request to the server and hands the parsed reply, or the error, back
 * to the registered screen on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpControllerTest {

    private HttpServer server;
    /**
     * volatile because the server's handler thread writes these and the test thread reads them.
     */
    private volatile String receivedBody;
    private volatile String receivedType;
    private String baseUrl;

    @Before
    public void startServer() throws IOException {
        AppState.reset();
        // Port 0 lets the OS pick a free port, which is read back into baseUrl after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user_info", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
                receivedBody = read(exchange.getRequestBody());
                // The reply echoes the posted userId, so the nickname proves the body reached the
                // server: userId 42 gives nick-42.
                String userId = JSON.parseObject(receivedBody).getString("userId");
                reply(exchange, 200, "{\"respCode\":\"0000\",\"data\":{\"nickName\":\"nick-" + userId + "\"}}");
            }
        });
        server.createContext("/broken", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                read(exchange.getRequestBody());
                // Status 500 with an empty body, which reply sends as length -1.
                reply(exchange, 500, "");
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void replyReachesOnHandBackOnMainThread() {
        RecordingMediator mediator = new RecordingMediator("HomeScreen");
        // Registered before sending, under the same name the request carries as its first
        // argument.
        BaseApplication.getInstance().registIMeditor(mediator);

        HttpRequest request = new HttpRequest(mediator.getMediatorName(), baseUrl + "user_info", 16004);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody("{\"userId\":\"42\"}"));
        // The answer is awaited by waitFor, which pumps the main looper until the mediator records
        // a callback.
        new NickNameController().sendRequest(request);

        waitFor(mediator);
        assertEquals("{\"userId\":\"42\"}", receivedBody);
        // startsWith allows a charset parameter after the media type.
        assertTrue(receivedType.startsWith("application/json"));
        assertEquals(16004, mediator.flag);
        assertEquals("nick-42", mediator.result);
        assertTrue(mediator.onMainThread);
    }

    @Test
    public void httpErrorReachesOnException() {
        RecordingMediator mediator = new RecordingMediator("ErrorScreen");
        BaseApplication.getInstance().registIMeditor(mediator);

        HttpRequest request = new HttpRequest(mediator.getMediatorName(), baseUrl + "broken", 16005);
        // Only a parameter is set here; the /broken handler drains the body without looking at it.
        request.addParams("userId", "42");
        new NickNameController().sendRequest(request);

        waitFor(mediator);
        assertEquals(16005, mediator.exceptionCommand);
        // The HTTP status arrives as the flag argument of onException.
        assertEquals(500, mediator.exceptionFlag);
        // result must still be null, so no onHandBack call stored a value.
        assertEquals(null, mediator.result);
        assertTrue(mediator.onMainThread);
    }

    private static void waitFor(RecordingMediator mediator) {
        // Gives up after 10 s, so the assertion below fails with a message instead of the test
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!mediator.done && System.currentTimeMillis() < end) {
            // Work posted to the main looper runs only when it is idled here, and yielding gives
            // the request thread time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer from the engine", mediator.done);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Reads to end of stream, so the request body is fully consumed before the reply is sent.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // For HttpServer, -1 means no body, while 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        // Closing the body stream completes the exchange.
        out.close();
    }

    /** Parses the {respCode, data} envelope: success on "0000", data's nickName as the result. */
    private static class NickNameController extends HttpController {
        @Override
        public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse response) {
            JSONObject json = JSON.parseObject(data);
            return new Object[]{"0000".equals(json.getString("respCode")),
                    json.getJSONObject("data").getString("nickName")};
        }
    }

    private static class RecordingMediator implements IMediator {
        private final String name;
        /**
         * waitFor polls done; each recording callback sets it last, after storing its values.
         */
        volatile boolean done;
        Object result;
        int flag;
        int exceptionCommand;
        int exceptionFlag;
        boolean onMainThread;

        RecordingMediator(String name) {
            this.name = name;
        }

        @Override
        public void onHandBack(Object result, int flag) {
            this.result = result;
            this.flag = flag;
            // Records whether the callback ran on the main looper's thread, which both tests
            // assert.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onException(int commandId, int flag, String errMsg, String eClass, String throwable) {
            exceptionCommand = commandId;
            exceptionFlag = flag;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onException(int commandId, int flag, String errMsg) {
        }

        @Override
        public void onException(int commandId, int flag, String errMsg, String eClass) {
        }

        @Override
        public String getMediatorName() {
            return name;
        }

        @Override
        public void createMediatorName() {
        }

        @Override
        public void initView(View view, Bundle savedInstanceState) {
        }

        @Override
        public int[] registerReceiveCmdId() {
            // No command ids are registered; the tests need only the HTTP callbacks.
            return null;
        }

        @Override
        public void doWithAction(int[] type, Object obj) {
        }

        @Override
        public void onHandCommand(int commandId, Object data) {
        }

        @Override
        public void dismissDialog() {
        }

        @Override
        public void sendCommand(ICommand command) {
        }

        @Override
        public void sendCommands(ICommand... command) {
        }
    }
}
