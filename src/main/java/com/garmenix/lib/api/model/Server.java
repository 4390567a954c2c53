package com.garmenix.lib.api.model;

/**
 * A user's playlist (Xtream server and credentials) as stored by the backend. A Server with a
 * blank domain stands for the "add new" entry in the server lists.
 */
public class Server {
    /** Assigned by the backend; null until the server is saved. */
    private Integer id;
    private String name;
    private String domain;
    private String username;
    private String password;
    /** ISO-8601 date and time, e.g. "2025-06-30T00:00:00Z"; lists show the part before "T". */
    private String expiryDate;

    public Server() {
    }

    public Server(String name, String domain, String username, String password) {
        this.name = name;
        this.domain = domain;
        this.username = username;
        this.password = password;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
