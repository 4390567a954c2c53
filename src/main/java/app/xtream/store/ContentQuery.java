package app.xtream.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One read of the local appdb, run through StreamRepository.runInBackground; kind picks it:
 * <ul>
 * <li>0, 13, 11: Integer row count of live_streams, vod_streams, series;</li>
 * <li>5, 1, 3: every live stream, VOD stream, series ("all"); live and VOD leave out adult rows;</li>
 * <li>6, 7, 2: the newest {@link #NEW_LIMIT} live streams, VOD streams, series ("new"), by the
 * server's added or last-modified time;</li>
 * <li>15, 4, 12: Map of category_id to its number of live streams, VOD streams, series;</li>
 * <li>9, 14, 10: the stored live, VOD, series categories (BaseCategory).</li>
 * </ul>
 * Streams are read with the repository's readers, so live and VOD URLs follow the current account.
 * A failed query gives an empty result, as the search does.
 */
public final class ContentQuery implements Callable {
    /** Size of the "new" lists. */
    public static final int NEW_LIMIT = 100;

    public final StreamRepository repository;
    public final int kind;

    public ContentQuery(StreamRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                return this.repository.database.countRows("live_streams", null);
            case 13:
                return this.repository.database.countRows("vod_streams", null);
            case 11:
                return this.repository.database.countRows("series", null);
            case 5:
                return readStreams("SELECT * FROM live_streams WHERE is_adult <> 1", null, 0);
            case 1:
                return readStreams("SELECT * FROM vod_streams WHERE is_adult <> 1", null, 1);
            case 3:
                return readStreams("SELECT * FROM series", null, 2);
            case 6:
                return readStreams("SELECT * FROM live_streams WHERE is_adult <> 1 ORDER BY CAST(added AS INTEGER) DESC LIMIT ?",
                        new String[]{String.valueOf(NEW_LIMIT)}, 0);
            case 7:
                return readStreams("SELECT * FROM vod_streams WHERE is_adult <> 1 ORDER BY CAST(added AS INTEGER) DESC LIMIT ?",
                        new String[]{String.valueOf(NEW_LIMIT)}, 1);
            case 2:
                return readStreams("SELECT * FROM series ORDER BY CAST(last_modified AS INTEGER) DESC LIMIT ?",
                        new String[]{String.valueOf(NEW_LIMIT)}, 2);
            case 15:
                return countByCategory("SELECT category_id, COUNT(*) FROM live_streams GROUP BY category_id");
            case 4:
                return countByCategory("SELECT category_id, COUNT(*) FROM vod_streams GROUP BY category_id");
            case 12:
                return countByCategory("SELECT category_id, COUNT(*) FROM series GROUP BY category_id");
            case 9:
                return readCategories("live");
            case 14:
                return readCategories("vod");
            case 10:
                return readCategories("series");
            default:
                throw new IllegalArgumentException("Unknown content query " + this.kind);
        }
    }

    /** streamType 0 reads live streams, 1 VOD streams, 2 series. */
    private List readStreams(String sql, String[] args, int streamType) {
        ArrayList list = new ArrayList();
        Cursor cursor = this.repository.database.runQuery(sql, args);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                if (streamType == 0) {
                    list.add(this.repository.readLiveStream(cursor));
                } else if (streamType == 1) {
                    list.add(this.repository.readVodStream(cursor));
                } else {
                    list.add(StreamRepository.readSeries(cursor));
                }
            }
        } catch (Exception e) {
            // rows read before the failure are kept
        } finally {
            cursor.close();
        }
        return list;
    }

    private HashMap countByCategory(String sql) {
        HashMap counts = new HashMap();
        Cursor cursor = this.repository.database.runQuery(sql, null);
        if (cursor == null) {
            return counts;
        }
        try {
            while (cursor.moveToNext()) {
                counts.put(cursor.getString(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return counts;
    }

    /** Categories of one type ("live", "vod" or "series") in the order the server sent them. */
    private List readCategories(String type) {
        ArrayList list = new ArrayList();
        Cursor cursor = this.repository.database.runQuery("SELECT * FROM categories WHERE type = ? ORDER BY id", new String[]{type});
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(StreamRepository.readCategory(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
