package com.calroria.xtream.api.model;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** user_info of the account status. exp_date is in epoch seconds, null when unlimited. */
public class UserInfo {
    @SerializedName("auth")
    private Integer auth;
    @SerializedName("status")
    private String status;
    @SerializedName("exp_date")
    private String expDate;
    @SerializedName("allowed_output_formats")
    private List<String> allowedOutputFormats;

    /**
     * 1 when the server accepted the username and password; a refused login answers 0 (and no
     * other account data), a missing value reads 0 too.
     */
    public int getAuth() {
        return auth == null ? 0 : auth;
    }

    /** Expiry as sent, in epoch seconds; null or empty when the account does not expire. */
    public String getExpDate() {
        return expDate;
    }

    /** Stream formats the account may use, e.g. m3u8, ts, rtmp. */
    public List<String> getAllowedOutputFormats() {
        return allowedOutputFormats;
    }

    /** Expiry as ISO-8601 UTC, e.g. "2025-01-31T00:00:00.000Z"; null when there is none. */
    public String getIsoExpDate() {
        Date date = expiry();
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** True when the server reports the status "Expired" or the expiry lies in the past. */
    public boolean isExpired() {
        if (status != null && status.trim().equalsIgnoreCase("Expired")) {
            return true;
        }
        Date date = expiry();
        return date != null && date.before(new Date());
    }

    private Date expiry() {
        if (expDate == null || expDate.trim().isEmpty()) {
            return null;
        }
        try {
            String value = expDate.trim();
            // Anything after a decimal point is dropped.
            if (value.contains(".")) {
                value = value.substring(0, value.indexOf('.'));
            }
            long seconds = Long.parseLong(value);
            return seconds > 0 ? new Date(seconds * 1000L) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
