// Stand-in for androidx.media3.datasource.okhttp.OkHttpDataSource.Factory under the shrinker's name v1.a_2:
// hands on to the real OkHttp data source factory (artifact androidx.media3:media3-datasource-okhttp).
package v1;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import okhttp3.Call;

public class a_2 implements DataSource.Factory {
    public final OkHttpDataSource.Factory real;

    public a_2(Call.Factory callFactory) {
        this.real = new OkHttpDataSource.Factory(callFactory);
    }

    @Override
    public DataSource createDataSource() {
        return real.createDataSource();
    }
}
