package com.garmenix.lib.api.model;

/**
 * Another device holding a subscription that can be moved to this one (login reply).
 */
public class SerialsEligibleForLogout {
    private String deviceId;
    private String model;
    private String packageName;
    private String expiryDate;

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
