/*
 * Rewrites the scheme, host and port of requests that carry the baseUrl header, keeping each
 * request's own path.
 */
package com.lordevan.zshysdk.api;

import com.lordevan.zshysdk.config.SdkConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把每个接口的 baseUrl 伪请求头换成真正的主机，然后去掉这个头。
 * SdkConfig.baseUrl 有值时所有请求都发往它；否则 "base_url" 保持 Retrofit 的默认主机，
 * 绝对地址则照用。路径始终是接口自己的。
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String baseUrl = request.header("baseUrl");
        // Requests without the header go out as they are.
        if (baseUrl == null) {
            return chain.proceed(request);
        }
        // The header is removed even when the host stays unchanged, so it is never sent.
        Request.Builder builder = request.newBuilder().removeHeader("baseUrl");
        HttpUrl host = null;
        // A configured SdkConfig.baseUrl overrides whatever the header says.
        if (SdkConfig.baseUrl != null) {
            host = HttpUrl.parse(SdkConfig.baseUrl);
        } else if (!"base_url".equals(baseUrl)) {
            host = HttpUrl.parse(baseUrl);
        }
        // host stays null when the header is "base_url" with no override, or when HttpUrl.parse
        // cannot read the address; the URL is then left as it is.
        if (host != null) {
            builder.url(request.url().newBuilder()
                    .scheme(host.scheme())
                    .host(host.host())
                    .port(host.port())
                    .build());
        }
        return chain.proceed(builder.build());
    }
}
