/*
 * Network interceptor that prints each HTTP exchange to standard output: status, method, URL and a
 * body preview of up to 1 MiB. Password values are masked in both the JSON preview and the query
 * string.
 */
package app.xtream;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor implements Interceptor {
	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);

		String preview;
		try {
			// Peek without consuming in case someone later needs it
			ResponseBody peeked = response.peekBody(1024 * 1024); // limit 1MB peek
            preview = peeked.string();
			ResponseBody original = response.body();
			// Truncation is marked only when the declared length exceeds the peek limit; an
			// unknown length is -1, so it adds no marker.
			if (original != null && original.contentLength() > 1024 * 1024) {
				preview += "... [truncated]";
			}
		} catch (Exception e) {
			preview = "[unable to read preview]";
		}

		// Keep credentials out of the log
		preview = preview.replaceAll("\"password\"\\s*:\\s*\"[^\"]*\"", "\"password\":\"***\"");
		HttpUrl loggedUrl = request.url();
		if (loggedUrl.queryParameter("password") != null) {
			// Only the logged copy of the URL is changed; the request that was sent keeps its real
			// password.
			loggedUrl = loggedUrl.newBuilder().setQueryParameter("password", "***").build();
		}

		System.out.println(
				"HTTP " + response.code() + " " + request.method() + " " + loggedUrl + "\nPreview: " + preview
		);

		return response; // original body still available downstream
	}
}
