/*
 * Compresses outgoing OkHttp request bodies with gzip before they are sent. intercept passes a
 * request on untouched when it has no body or already has a Content-Encoding header. Otherwise it
 * sets Content-Encoding to gzip, wraps the body in a compressing body, and passes that through
 * forceContentLength. That step runs the compression once into memory, so the rebuilt request
 * carries a real length instead of -1.
 */
package com.zenmebex.base_model.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {
    public GzipRequestInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The original method is reused so the new body goes out with the same verb. gzip runs
        // inside forceContentLength so the compressed bytes, not the raw ones, are the ones
        // measured.
        return originalRequest.body() == null || originalRequest.header("Content-Encoding") != null ? chain.proceed(originalRequest) : chain.proceed(originalRequest.newBuilder().header("Content-Encoding", "gzip").method(originalRequest.method(), this.forceContentLength(this.gzip(originalRequest.body()))).build());
    }

    private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
        final Buffer buffer = new Buffer();
        // This pulls the whole compressed body into memory while the request is being built. An
        // IOException from the source body is thrown out of intercept.
        requestBody.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Writing a snapshot leaves the buffer intact, so writeTo can run more than once.
                sink.write(buffer.snapshot());
            }
        };
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer; the compressed stream is
                // incomplete without it.
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // -1 marks the length as unknown, which is why forceContentLength measures the
                // output afterwards.
                return -1L;
            }
        };
    }
}
