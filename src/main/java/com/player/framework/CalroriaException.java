/*
 * Holds an error code and a user-facing message for failures. The values come from one of three
 * sources: a caught Throwable mapped by its type, a JSON error body with "status" and "detail"
 * fields, or values set directly. getMessage falls back to the code as text when no usable message
 * is set, so callers always get a non-null string.
 */
package com.player.framework;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public class CalroriaException extends Exception implements Serializable {
    /**
     * Set only by the Throwable constructor and null otherwise, so getThrowable returns null for
     * exceptions built from a code, a message or JSON.
     */
    private Throwable mThrowable;
    private int mCode;
    private String mMessage;

    public CalroriaException() {
    }

    public CalroriaException(Throwable throwable) {
        mThrowable = throwable;
        parseException(throwable);
    }

    public CalroriaException(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public CalroriaException(String message) {
        fromString(message);
    }

    /**
     * Parses a body such as {"status":"404","detail":"Not found"} into code 404 and message "Not
     * found". Text that isn't JSON, a missing key or a status that isn't an integer sets code -1
     * and takes the parser's own message, so the original text is not kept.
     */
    public void fromString(String message) {
        try {
            JSONObject jo = new JSONObject(message);
            mCode = Integer.parseInt(jo.getString("status"));
            mMessage = jo.getString("detail");
        }
        catch (Exception ex) {
            mCode = -1;
            mMessage = ex.getMessage();
        }
    }

    /**
     * Both setters return this so they can be chained after construction, for example new
     * CalroriaException().setCode(5).setMessage("x").
     */
    public CalroriaException setCode(int code) {
        mCode = code;
        return this;
    }

    public CalroriaException setMessage(String message) {
        mMessage = message;
        return this;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        // A null, empty or whitespace-only message yields the code as text; code 2 with no message
        // gives "2".
        return mMessage == null || mMessage.trim().equals("") ? String.valueOf(mCode) : mMessage;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    /**
     * Unknown host (1) and socket timeout (2) share the connection message, and an SSL handshake
     * failure gets 3. Any other throwable gets 0 with its own message, and if that is null
     * getMessage returns "0". A null throwable fails all instanceof checks and throws in the else
     * branch, which the catch turns into code -1.
     */
    public void parseException(Throwable throwable) {
        try {
            if (throwable instanceof UnknownHostException) {
                mCode = 1;
                mMessage = "No Internet Please Check Your Connection!";
            }
            else if (throwable instanceof SocketTimeoutException) {
                mCode = 2;
                mMessage = "No Internet Please Check Your Connection!";
            }
            else if (throwable instanceof SSLHandshakeException) {
                mCode = 3;
                mMessage = "Date time error!";
            }
            else {
                mCode = 0;
                mMessage = throwable.getMessage();
            }
        }
        catch (Exception ex) {
            mCode = -1;
            mMessage = ex.getMessage();
        }
    }
}
