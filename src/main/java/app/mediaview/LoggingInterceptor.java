package app.mediaview;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.currentTimeMillis();

        String method = request.method();
        String url = Objects.toString(request.url());
        for (String name : request.headers().names()) {
            request.header(name);
        }

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            e.getMessage();
            throw e;
        }

        long t2 = System.currentTimeMillis();

        int code = response.code();
        String message = response.message();
        String protocol = Objects.toString(response.protocol());

        for (String name : response.headers().names()) {
            response.header(name);
        }

        ResponseBody originalBody = response.body();
        if (originalBody != null) {
            long contentLength = originalBody.contentLength();
            Objects.toString(originalBody.contentType());

            if (contentLength > 0 && contentLength < 100 * 1024) {
                String ct = originalBody.contentType() != null ? originalBody.contentType().toString() : "";
                if (ct.contains("text") || ct.contains("json") || ct.contains("xml") || ct.contains("html")) {
                    // Peek at the buffered body without consuming it
                    okio.BufferedSource source = originalBody.source();
                    source.request(Long.MAX_VALUE);
                    String bodyString = source.getBuffer().clone().readString(StandardCharsets.UTF_8);

                    if (bodyString.length() > 500) bodyString = bodyString.substring(0, 500);
                }
            }
        }

        return response;
    }
}
