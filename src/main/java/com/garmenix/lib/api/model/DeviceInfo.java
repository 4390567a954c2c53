/*
 * Setter-only holder of the device's identity and software details for the device requests. This
 * class never reads a field back, so it only carries the values outward. Any field that is never
 * set keeps its Java default.
 */
package com.garmenix.lib.api.model;

/**
 * Body of the device authenticate and device-flow requests.
 */
public class DeviceInfo {
    /**
     * Unset text fields such as this one stay null.
     */
    private String localSet;
    private String firmware;
    private String model;
    private String realmodel;
    private String tvVersion;
    private String version;
    private String serial;
    private String mac;
    /**
     * Primitive, so it reads 0 when never set, unlike the text fields, which stay null.
     */
    private int softwareVersion;
    private String osVersion;
    private String platform;
    /**
     * Primitive, so it defaults to false when never set.
     */
    private boolean fromPlayStore;

    public void setLocalSet(String localSet) {
        this.localSet = localSet;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRealmodel(String realmodel) {
        this.realmodel = realmodel;
    }

    public void setTvVersion(String tvVersion) {
        this.tvVersion = tvVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSoftwareVersion(int softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setFromPlayStore(boolean fromPlayStore) {
        this.fromPlayStore = fromPlayStore;
    }
}
