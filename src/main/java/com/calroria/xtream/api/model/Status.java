package com.calroria.xtream.api.model;

import com.google.gson.annotations.SerializedName;

/** Answer of player_api.php without an action: the account and the server. */
public class Status {
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }
}
