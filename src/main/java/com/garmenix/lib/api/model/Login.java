/*
 * Setter-only holder for the sign-in request: the stored login and password, plus the device
 * serial, software version and store flag. Nothing in this class reads the fields back.
 */
package com.garmenix.lib.api.model;

/**
 * Body of the v2 authenticate request (sign-in with a stored SSO result).
 */
public class Login {
    private String login;
    private String password;
    private String serial;
    /**
     * Defaults to 0, and fromPlayStore to false, when never set.
     */
    private int softwareVersion;
    private boolean fromPlayStore;

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSoftwareVersion(int softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setFromPlayStore(boolean fromPlayStore) {
        this.fromPlayStore = fromPlayStore;
    }
}
