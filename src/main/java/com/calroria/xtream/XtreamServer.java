/*
 * Holds one server's settings (id, name, base URL, credentials, allowed output formats) and builds
 * its player_api.php query URL. getQueryUrl appends the path straight after url, so url must
 * already end in "/", which the XtreamApiFactory constructors ensure.
 */
package com.calroria.xtream;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class XtreamServer implements Serializable {
    public String id="";
    public String name="";
    public String url="";
    public String username="";
    public String password="";

    public List<String> allowedOutputFormats = new ArrayList<>();

    public XtreamServer() {
    }

    public XtreamServer(String id, String name, String url, String username, String password) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.username = username;
        this.password = password;
    }

    public void addOutputFormat(String outputFormat){
        if (allowedOutputFormats == null){
            allowedOutputFormats = new ArrayList<>();
        }
        allowedOutputFormats.add(outputFormat);
    }

    public void setOutputFormats(List<String> outputFormats){
        if (allowedOutputFormats == null){
            allowedOutputFormats = new ArrayList<>();
        }
        // The given list is stored by reference, so later changes to the caller's list show here,
        // and a null argument leaves the field null until addOutputFormat creates a new list.
        allowedOutputFormats = outputFormats;
    }

    public String getQueryUrl(){
        return url + "player_api.php?username=" + encodeQueryValue(username) + "&password=" + encodeQueryValue(password);
    }

    private static String encodeQueryValue(String value){
        try {
            // String.valueOf sends a null value as the text "null"; URLEncoder uses form encoding,
            // so "a b&c" becomes "a+b%26c". Every Java platform supports UTF-8, so the catch only
            // rethrows unchecked.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
