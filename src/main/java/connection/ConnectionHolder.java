package connection;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The connection to the maker's backend: the Retrofit client on the base URL and the OkHttp client
 * under it, which also runs the direct (non-Retrofit) subtitle requests.
 */
public final class ConnectionHolder {
    /**
     * Sent as "Authorization: Bearer &lt;token&gt;" with every request while non-blank. Set from the
     * ApiClient's token when a connection is made and from the login response.
     */
    public static volatile String jwtToken;

    public final Retrofit retrofit;

    public final OkHttpClient httpClient;

    public ConnectionHolder(Retrofit retrofit, OkHttpClient httpClient) {
        this.retrofit = retrofit;
        this.httpClient = httpClient;
    }
}
