package com.garmenix.lib.api.model.response;

import com.garmenix.lib.api.model.SerialsEligibleForLogout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Reply to every sign-in. Kept on App for the rest of the session (App.loginResponse; the screens
 * read it through several field names) for the token, the subscription and the device's
 * identifiers.
 */
public class LoginResponse {
    private String jwtToken;

    // Subscription
    private String packageId;
    private String packageName;
    private boolean expired;
    /** ISO-8601 date or date and time, e.g. "2025-06-30T00:00:00Z". */
    private String expiryDate;
    private Integer remainingDays;
    private List<SerialsEligibleForLogout> serialsEligibleForLogout;

    // Update
    private boolean optionalUpdateExists;
    private String updateUrl;

    // Account and device
    private String mail;
    private String deviceId;
    private String devicePin;
    private String parentPassword;
    private String panelToken;

    // Links
    /** Page where playlists are added for this device; the QR code adds "?pin=" + panelToken. */
    private String serverUrl;
    private String qrCodePaymentUrl;
    private String webPaymentUrl;
    private String telegramUrl;

    /** A non-blank message sends the splash to the white-label screen. */
    private String whiteLabelMessage;

    public String getJwtToken() {
        return jwtToken;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean getExpired() {
        return expired;
    }

    /**
     * Days left on the subscription. Taken from the reply when it has them, otherwise counted from
     * the expiry date (0 when that is missing or past). More than 3600 means a lifetime plan.
     */
    public Integer getRemainingDays() {
        if (remainingDays != null) {
            return remainingDays;
        }
        Date expiry = parseExpiryDate();
        if (expiry == null) {
            return 0;
        }
        long left = expiry.getTime() - System.currentTimeMillis();
        return left > 0 ? (int) TimeUnit.MILLISECONDS.toDays(left) : 0;
    }

    /** Expiry date as yyyy-MM-dd, e.g. "2025-06-30". Never null. */
    public String getFormattedExpiryDate() {
        return formatExpiryDate("yyyy-MM-dd");
    }

    /** Expiry date spelled out in the device language, e.g. "June 30, 2025". Never null. */
    public String getFriendlyExpiryDate() {
        return formatExpiryDate("MMMM d, yyyy");
    }

    public List<SerialsEligibleForLogout> getSerialsEligibleForLogout() {
        return serialsEligibleForLogout;
    }

    public boolean getOptionalUpdateExists() {
        return optionalUpdateExists;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getMail() {
        return mail;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevicePin() {
        return devicePin;
    }

    public String getParentPassword() {
        return parentPassword;
    }

    /** Keeps the session copy in step after the parent password is changed or reset. */
    public void setParentPassword(String parentPassword) {
        this.parentPassword = parentPassword;
    }

    public String getPanelToken() {
        return panelToken;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getQrCodePaymentUrl() {
        return qrCodePaymentUrl;
    }

    public String getWebPaymentUrl() {
        return webPaymentUrl;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public String getWhiteLabelMessage() {
        return whiteLabelMessage;
    }

    /**
     * The callers put the result into text with String.replace, so a missing date gives "" and an
     * unreadable one is returned as it came.
     */
    private String formatExpiryDate(String pattern) {
        Date expiry = parseExpiryDate();
        if (expiry == null) {
            return expiryDate != null ? expiryDate : "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(expiry);
    }

    /**
     * Reads the date part of an ISO-8601 value ("2025-06-30" or "2025-06-30T12:00:00Z"), or an
     * epoch time (10 digits are seconds, otherwise milliseconds). Null when neither fits.
     */
    private Date parseExpiryDate() {
        if (expiryDate == null || expiryDate.trim().isEmpty()) {
            return null;
        }
        String value = expiryDate.trim();
        try {
            if (value.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                format.setLenient(false);
                return format.parse(value.substring(0, 10));
            }
            if (value.matches("\\d+")) {
                long time = Long.parseLong(value);
                return new Date(value.length() == 10 ? time * 1000L : time);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
