/*
 * Collects device identifiers and network hardware addresses, and applies a UI locale. The
 * identifier methods read static build fields, secure settings, or, for the serial number, a chain
 * of system properties reached through reflection. The MAC methods enumerate java.net network
 * interfaces and render each hardware address as uppercase hex pairs joined by colons; they differ
 * in which interfaces they pick and in what they return when nothing matches. No state is kept
 * between calls, and failures in the serial and MAC lookups are swallowed, so those methods return
 * a fallback value instead of throwing.
 */
package com.player.framework.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DeviceHelper {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer.toUpperCase() + " " + model.toUpperCase();
    }

    public static String getOsVersion() {
        // Returns the numeric API level as a string.
        return "" + Build.VERSION.SDK_INT;
    }

    public static String getSerialNumber() {

        String serialnumber = "";

        try {
            // android.os.SystemProperties is not in the public SDK, so it is reached by
            // reflection; if the class or method cannot be found, the exception is caught and the
            // empty default is returned.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            // Properties are tried in order, moving to the next one only while the previous lookup
            // gave an empty string; Build.SERIAL is the last resort.
            String value = (String) get.invoke(c, "gsm.sn1");
            if (value.equals(""))
                value = (String) get.invoke(c, "ril.serialnumber");
            if (value.equals(""))
                value = (String) get.invoke(c, "ro.serialno");
            if (value.equals(""))
                value = (String) get.invoke(c, "sys.serialnumber");
            if (value.equals(""))
                value = Build.SERIAL;

            // Keep the empty default if no serial number was found
            if (value != null)
                serialnumber = value;


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Return the serial number
        return serialnumber;
    }

    /**
     * Returns ANDROID_ID from secure settings; the annotation silences the lint warning about
     * reading hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Finds the interface whose name equals card exactly and returns its address. Returns null
     * when no such interface has a hardware address or when enumeration throws.
     */
    public static String getCustomMac(String card) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equals(card)) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        continue;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X prints two uppercase hex digits per byte and treats negative bytes
                        // as unsigned, so bytes 0x0A and 0xFF become "0A:FF:" before the trailing
                        // colon is removed.
                        res1.append(String.format("%02X:", b));
                    }

                    // Removes the colon left after the last byte; the length check covers an empty
                    // address array.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }

        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * A null address gives an empty string; the fixed all-zero string is returned only if
     * formatting throws.
     */
    public static String formatMac(byte[] mac) {
        try {
            if (mac == null) return "";
            StringBuilder buf = new StringBuilder();
            for (byte aMac : mac) {
                buf.append(String.format("%02X:", aMac));
            }

            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            String hex = buf.toString().toUpperCase();
            return hex;
        } catch (Exception e) {
            return "00:00:00:00:00:00";
        }
    }

    public static HashMap<String, String> getNetworkInterfaces() {
        HashMap<String, String> interfaces = new HashMap<>();
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // Keys are lowercased display names, so two interfaces whose names differ only in
                // case overwrite each other. An interface with no hardware address maps to an
                // empty string through formatMac.
                interfaces.put(intf.getDisplayName().toLowerCase(), formatMac(intf.getHardwareAddress()));
            }
        } catch (Exception ignored) {
        }
        return interfaces;
    }

    /**
     * Matches wlan0 case-insensitively and returns "na" both when that interface is absent and
     * when it has no hardware address.
     */
    public static String getWifiMacAddress(Context c) {
        String macAddress = "na";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "na";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ignored) {
        }
        return macAddress;
    }

    /**
     * Lists the address of every interface that has one, with eth0 moved to the front and any
     * address containing "00:00:00" skipped.
     */
    public static ArrayList<String> getMacAddress() {
        ArrayList<String> addresses = new ArrayList<>();
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                String mac = res1.toString();
                // The substring test rejects 00:00:00 anywhere in the address, not only an
                // all-zero address.
                if (mac.contains("00:00:00")) continue;

                if (nif.getName().equals("eth0")) {
                    // eth0 is inserted at index 0, so a wired address, when present, is the first
                    // entry.
                    addresses.add(0, mac);
                } else
                    addresses.add(mac);
            }

        } catch (Exception ignored) {
        }
        // always return at least three entries
        if (addresses.size() == 0) addresses.add("na");
        // Pads with "na" so callers can read indexes 0 to 2 without bounds checks. A device with
        // only wlan0 gives [mac, na, na], and more than three real addresses are all kept.
        if (addresses.size() == 1) addresses.add("na");
        if (addresses.size() == 2) addresses.add("na");
        return addresses;
    }

    public static void applyLocale(Context context, String language) {
        // Sets the JVM default locale and updates this context's resource configuration, so
        // resources loaded afterwards through the context use the new language.
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
