/*
 * Holds one server account's login details, the server time zone, a status timestamp and a list of
 * loaded items, with static checks for blank credentials and URL syntax. formatDate turns the
 * timestamp, given as ISO-style text or as epoch seconds or milliseconds, into a day string, and
 * falls back to the raw text when it cannot parse it.
 */
package app.xtream.store;

import java.io.Serializable;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * timeZone (the server's time zone id from the account status) is the only field fixed at
 * construction.
 */
public final class Account
implements Serializable {
    public String name = "";
    public String label = "";
    public String serverUrl = "";
    public String username = "";
    public String password = "";
    public final String timeZone;
    public String timestamp = "";
    /**
     * Raw list with no element type; setItems assigns the caller's list to this field, so the
     * field refers to that same list.
     */
    public List items = new ArrayList<Object>();

    public Account(String name, String label, String url, String username, String password, String timeZone, String timestamp) {
        this.name = name;
        this.label = label;
        this.serverUrl = url;
        this.username = username;
        this.password = password;
        this.timeZone = timeZone;
        this.timestamp = timestamp;
    }

    /** Returns the timestamp as yyyy-MM-dd; epoch values with 10 digits are taken as seconds. */
    public final String formatDate() {
        if (this.timestamp == null || this.timestamp.trim().isEmpty()) {
            return "";
        }
        try {
            String date = this.timestamp;
            // Text with a T separator keeps only the part before it, so the time of day is dropped
            // without any parsing.
            if (date.contains("T")) {
                return date.split("T")[0];
            }
            // A fractional part is cut off before parsing, e.g. 1500000000.25 becomes 1500000000.
            String val = date.contains(".") ? date.split("\\.")[0] : date;
            long timeMillis = Long.parseLong(val.trim());
            // Exactly 10 digits is read as seconds and scaled by 1000; other lengths, such as 13
            // digits, are used as milliseconds directly.
            if (val.trim().length() == 10) {
            	timeMillis = timeMillis * 1000L;
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        } catch (Exception e) {
            // Any parse failure, e.g. non-numeric text, returns the stored timestamp unchanged.
            return this.timestamp;
        }
    }

    public static boolean areCredentialsValid(String username, String password, String url) {
        // All three must be non-null and contain a non-space character, so a whitespace-only
        // password makes the result false.
        return username != null && !username.trim().isEmpty() && password != null && !password.trim().isEmpty() && url != null && !url.trim().isEmpty();
    }

    public static boolean isValidUrl(String string) {
        try {
            new URL(string).toURI();
            return true;
        }
        catch (Exception exception) {
            return false;
        }
    }

    public final void setItems(List moviesList) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Passing null leaves items null, because the assignment runs after the null check.
        this.items = moviesList;
    }
}
