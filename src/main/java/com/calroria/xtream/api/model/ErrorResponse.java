package com.calroria.xtream.api.model;

import com.google.gson.annotations.SerializedName;

/** JSON error body; the message is preferred, text is the fallback. */
public class ErrorResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("text")
    private String text;

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }
}
