package com.calroria.xtream.api.model;

import com.google.gson.annotations.SerializedName;

/** server_info of the account status. */
public class ServerInfo {
    @SerializedName("timezone")
    private String timezone;

    /** Time zone id of the server, e.g. "Europe/London". */
    public String getTimezone() {
        return timezone;
    }
}
