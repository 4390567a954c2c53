package app.mediaview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class MediaRequest implements Serializable {
    public String id;
    public String baseUrl;
    public List segments;
    public String label;
    public long startOffset;
    public long endOffset;

    public LinkedHashMap headers;

    public MediaRequest(String id, String baseUrl) {
        headers = new LinkedHashMap<>();
        this.id = id;
        this.baseUrl = baseUrl;
    }

    public MediaRequest(String id, String baseUrl, String segment) {
        headers = new LinkedHashMap<>();
        this.id = id;
        this.baseUrl = baseUrl;
        getSegments().add(segment);
    }

    public MediaRequest(String id, String baseUrl, List segments) {
        headers = new LinkedHashMap<>();
        this.id = id;
        this.baseUrl = baseUrl;
        this.segments = segments;
    }

    public MediaRequest() {
    }

    public List getSegments() {
        if (segments == null) segments = new ArrayList();
        return segments;
    }

    public String firstSegment() {
        return getSegments().isEmpty() ? "" : (String) getSegments().get(0);
    }
}
