/*
 * Maps MIME type strings to the type name used for them. Most entries map to themselves, while
 * "application/vnd.apple.mpegurl" maps to "application/x-mpegURL" and "video/mpeg" maps to
 * "video/mp4".
 */
package app.mediaview;

import java.util.HashMap;

public final class MimeTypeAliases {

    /**
     * Lookups are exact string matches, so "Video/MP4" finds no entry and HashMap.get returns null
     * for it. The map is public and mutable after construction.
     */
    public final HashMap<String, String> aliases;

    public MimeTypeAliases() {
        aliases = new HashMap<>();
        aliases.put("application/vnd.apple.mpegurl", "application/x-mpegURL");
        aliases.put("application/x-mpegURL", "application/x-mpegURL");
        aliases.put("application/dash+xml", "application/dash+xml");
        aliases.put("application/vnd.ms-sstr+xml", "application/vnd.ms-sstr+xml");
        aliases.put("video/mp4", "video/mp4");
        aliases.put("application/mp4", "application/mp4");
        aliases.put("video/x-matroska", "video/x-matroska");
        aliases.put("application/x-matroska", "application/x-matroska");
        aliases.put("video/webm", "video/webm");
        aliases.put("video/x-flv", "video/x-flv");
        aliases.put("video/mp2t", "video/mp2t");
        aliases.put("video/x-msvideo", "video/x-msvideo");
        aliases.put("video/mpeg", "video/mp4");
    }
}
