/*
 * Serializable description of one playable item: an id, a display name, a primary stream URL,
 * ordered fallback URLs, string attributes, an opaque data object, an image URI and watched and
 * total progress in seconds. setAttribute and getFallbackUrls create their collection on demand,
 * so callers can add entries even after null was stored.
 */
package com.player.framework.view.mediaview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaViewContent implements Serializable {
    /**
     * Protected, so subclasses and same-package code can read and set these indices directly.
     */
    protected int originalIndex;
    protected int bouquetIndex;
    private String streamId;
    private String streamUrl;
    /**
     * LinkedHashMap keeps attributes in insertion order; setAttributes may replace it with null,
     * which setAttribute repairs.
     */
    private LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
    private String streamName;
    /**
     * Serialized with the rest of the object, so anything stored here must itself be Serializable
     * for serialization to succeed.
     */
    private Object data;
    private List<String> fallbackUrls;
    private long totalSeconds;
    private long watchedSeconds;

    private String imageUri;

    /**
     * Null, empty and whitespace-only URIs all count as absent; for example, "  " gives false.
     */
    public boolean hasImageUri() {

        if (imageUri == null || imageUri.trim().isEmpty()) {
            return false;
        }
        return true;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public MediaViewContent() {
    }

    public MediaViewContent(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public MediaViewContent(String streamId, String streamName, String streamUrl) {
        this.streamId = streamId;
        this.streamName = streamName;
        this.streamUrl = streamUrl;
    }

    public MediaViewContent(String id, String streamName, String streamUrl, Object data) {
        this.streamId = id;
        this.streamName = streamName;
        this.streamUrl = streamUrl;
        this.data = data;
    }

    public String getId() {
        return streamId;
    }

    public void setId(String id) {
        this.streamId = id;
    }

    public long getWatchedSeconds() {
        return watchedSeconds;
    }

    public void setWatchedSeconds(long watchedSeconds) {
        this.watchedSeconds = watchedSeconds;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public LinkedHashMap<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(LinkedHashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    /**
     * A missing key returns null; the empty string is returned only when the lookup throws, such
     * as after setAttributes(null).
     */
    public String getAttribute(String key) {
        try {
            return attributes.get(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An existing key is overwritten in place and keeps its original position in the iteration
     * order.
     */
    public void setAttribute(String key, String value) {
        if (attributes == null) {
            attributes = new LinkedHashMap<>();
        }
        attributes.put(key, value);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Never returns null: the first call creates and stores an empty list, so addFallbackUrl
     * appends to the list later calls return.
     */
    public List<String> getFallbackUrls() {
        if (fallbackUrls == null) {
            fallbackUrls = new ArrayList<>();
        }
        return fallbackUrls;
    }

    public void setFallbackUrls(List<String> fallbackUrls) {
        this.fallbackUrls = fallbackUrls;
    }

    public void addFallbackUrl(String fallbackUrl) {
        getFallbackUrls().add(fallbackUrl);
    }
}
