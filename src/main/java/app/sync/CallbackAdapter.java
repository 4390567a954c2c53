/*
 * Holds an int kind and an untyped state object that together decide what an instance does. Kinds
 * 0 to 3 carry a CategoryLoadCallback or CategoryDownloadCallback, and execute reruns that
 * callback's request. Kind 8 holds an AES key spec that encrypt uses. The callbacks build these
 * adapters in their onError handlers and pass them to CategoryLoader.reportError, which is how a
 * retry is reached. Kind and state must agree, since execute and encrypt cast state without
 * checking its type.
 */
package app.sync;

import android.util.Base64;

import loader.CategoryLoader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Kinds 0 to 3 retry a failed catalogue request (see execute); kind 8 (the no-argument
 * constructor) is the AES encryptor ApiClient masks addresses with.
 */
public final class CallbackAdapter implements Executable {
    /**
     * Fixed at construction; any value other than 0, 1 or 2 falls to the series-download branch of
     * execute.
     */
    public final int kind;
    /**
     * Holds the callback to retry for kinds 0 to 3, and the SecretKeySpec for kind 8.
     */
    public Object state;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    // Retries a failed category request; the kind selects the content type and request stage.
    @Override
    public void execute() {
        switch(this.kind) {
            case 0:
                // The first-stage retry asks the loader to fetch the whole vod category list
                // again.
                CategoryLoadCallback vodCallback = (CategoryLoadCallback)this.state;
                vodCallback.syncer.retryVod();
                break;
            case 1:
                CategoryDownloadCallback vodDownload = (CategoryDownloadCallback)this.state;
                // The pending list still has the failed category at its head, because the download
                // callback removes an entry only on success, so the same category is requested
                // again.
                CategoryLoader.loadVodBatch(vodDownload.syncer, vodDownload.pending);
                break;
            case 2:
                CategoryLoadCallback seriesCallback = (CategoryLoadCallback)this.state;
                seriesCallback.syncer.retrySeries();
                break;
            default:
                CategoryDownloadCallback seriesDownload = (CategoryDownloadCallback)this.state;
                CategoryLoader.loadSeriesBatch(seriesDownload.syncer, seriesDownload.pending);
        }

    }

    public String encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; any failure here, including a state that is not a
            // SecretKeySpec, is rethrown as a RuntimeException.
            cipher.init(1, (SecretKeySpec)this.state);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks and ends with a
            // newline.
            return Base64.encodeToString(encrypted, 0);
        } catch (Exception e) {
            throw new RuntimeException("Encryption failed", e);
        }
    }

    /**
     * The callbacks use this constructor to pair a retry kind with themselves.
     */
    public CallbackAdapter(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    public CallbackAdapter() {
        this.kind = 8;
        SecretKeySpec keySpec;
        // AES key taken from the first 16 bytes of the SHA-256 digest of the secret.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] secret = "YOUR_SECRET_KEY".getBytes(StandardCharsets.UTF_8);
            byte[] hash = digest.digest(secret);
            byte[] keyBytes = new byte[16];
            // Keeps 16 of the 32 digest bytes, giving a 128-bit AES key.
            System.arraycopy(hash, 0, keyBytes, 0, 16);
            keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to generate key", e);
        }

        this.state = keySpec;
    }
}
