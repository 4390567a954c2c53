package app.mediaview;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import base.AppState;
import com.garmenix.stb.App;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    public final int mode;

    public AcceptAllHostnameVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        switch (mode) {
            case 0: return true;
            default:
                AppState appState = App.instance;
                return true;
        }
    }
}
