/*
 * Sends real HTTP calls through an OkHttp client that carries RequestInterceptor to a local JDK
 * HttpServer, and records each request's path and its baseUrl header. With SdkConfig.baseUrl set,
 * Retrofit calls built for another host must still reach the local server. Without that setting,
 * the request's own baseUrl header decides the host when it is an absolute URL. In every case the
 * header must be gone before the request is sent. tearDown clears the static baseUrl.
 */
package com.lordevan.zshysdk.api;

import static org.junit.Assert.assertEquals;

import com.lordevan.zshysdk.bean.result.ResultContent;
import com.lordevan.zshysdk.bean.result.ResultUserWithDrawBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class RequestInterceptorTest {

    private HttpServer server;
    /**
     * Each entry is "path baseUrl=header"; the handler runs on the server's thread.
     */
    private final List<String> seen = new ArrayList<>();
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the OS pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getFirst returns null for a missing header, so "baseUrl=null" means the interceptor
            // removed it.
            seen.add(exchange.getRequestURI().getPath() + " baseUrl=" + exchange.getRequestHeaders().getFirst("baseUrl"));
            // Every path gets the same success answer, which is enough for Gson to fill the head
            // of ResultContent.
            byte[] answer = "{\"head\":{\"responseCode\":\"00000\",\"responseMsg\":\"ok\"},\"body\":{}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Built from the port actually bound, so it can only be known after start.
        SdkConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Nothing listens on the Retrofit base host; a request arrives only if the interceptor
        // redirects it.
        api = new Retrofit.Builder()
                .baseUrl("https://api.sdkhost.example/")
                .client(new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    @After
    public void tearDown() {
        // The field is static; resetting it keeps later tests from inheriting this server's
        // address.
        SdkConfig.baseUrl = null;
        server.stop(0);
    }

    private static RequestBody body() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
    }

    @Test
    public void everyEndpointGoesToTheSetHostWithoutThePseudoHeader() {
        // blockingFirst waits for the response, so the entries in seen come in call order.
        ResultContent<ResultUserWithDrawBody> answer = api.getUserWithdraw(body()).blockingFirst();
        api.login(body()).blockingFirst();

        assertEquals("00000", answer.getHead().getResponseCode());
        // Only the host is replaced; the endpoint's path is kept whole.
        assertEquals("/api/redPack/v3/getUserAmountChangeInfo baseUrl=null", seen.get(0));
        assertEquals("/api/user/v1/login baseUrl=null", seen.get(1));
    }

    @Test
    public void withoutTheSettingAbsoluteHeaderIsUsedAndBaseUrlKeepsTheHost() throws Exception {
        SdkConfig.baseUrl = null;
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()).build();
        // The header holds an absolute URL, so this request to the unlistened host is expected to
        // arrive locally.
        client.newCall(new Request.Builder().url("https://api.sdkhost.example/api/a")
                .header("baseUrl", local).post(body()).build()).execute().close();
        // This header is not a URL; the request already targets the local server and must stay
        // there.
        client.newCall(new Request.Builder().url(local + "api/b")
                .header("baseUrl", "base_url").post(body()).build()).execute().close();

        // The header is stripped in both cases.
        assertEquals("/api/a baseUrl=null", seen.get(0));
        assertEquals("/api/b baseUrl=null", seen.get(1));
    }
}
