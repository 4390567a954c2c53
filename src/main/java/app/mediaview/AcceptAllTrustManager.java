package app.mediaview;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class AcceptAllTrustManager implements X509TrustManager {
    public final int mode;

    public AcceptAllTrustManager(int mode) {
        this.mode = mode;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        switch (mode) {
            case 0: {ignoreChainA(chain, authType); break;}
            case 1: {ignoreChainB(chain, authType); break;}
            case 2: {ignoreChainC(chain, authType); break;}
            default: ignoreChainD(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        switch (mode) {
            case 0: {ignoreChainB(chain, authType); break;}
            case 1: {ignoreChainC(chain, authType); break;}
            case 2: {ignoreChainD(chain, authType); break;}
            default: ignoreChainA(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        switch (mode) {
            case 0: return new X509Certificate[0];
            default: return new X509Certificate[0];
        }
    }

    private void ignoreChainA(X509Certificate[] chain, String authType) {

    }

    private void ignoreChainB(X509Certificate[] chain, String authType) {

    }

    private void ignoreChainC(X509Certificate[] chain, String authType) {

    }

    private void ignoreChainD(X509Certificate[] chain, String authType) {

    }
}
