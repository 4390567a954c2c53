/*
 * Searches one local table by name and returns the matching rows as model objects in an ArrayList.
 * call builds a LIKE query over the name column, adds an optional category condition, runs the
 * query through the repository's database and turns each row into a model with the repository's
 * row readers. Live and VOD searches leave out rows whose is_adult is 1. Any exception from
 * running or reading the query is swallowed, so the caller gets whatever rows were collected
 * before it.
 */
package app.xtream.store;

import common.TextFormatter;

import android.database.Cursor;

import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Searches one of the local stream tables, chosen by {@code queryKind}.
 */
public final class SearchTask
implements Callable {
    /**
     * 0 searches vod_streams, 1 searches series and 2 searches live_streams.
     */
    public final int queryKind;
    /**
     * Cast to StreamRepository only inside call, so a value of another type fails there with
     * ClassCastException rather than at construction.
     */
    public final Object repository;
    /**
     * A null or blank id means no category condition is added.
     */
    public final Object categoryId;
    /**
     * A null value becomes the literal text null through String.valueOf, so the query then matches
     * names containing null.
     */
    public final Object searchText;

    public SearchTask(Object repository, Object categoryId, Object searchText, int queryKind) {
        this.queryKind = queryKind;
        this.repository = repository;
        this.categoryId = categoryId;
        this.searchText = searchText;
    }

    @Override
    public final Object call() {
        switch (this.queryKind) {
            default:
                // Kinds other than 0, 1 and 2 fail here, before any cast or query.
                throw new IllegalArgumentException("Unknown search kind " + this.queryKind);
            case 2: {
                StreamRepository streamRepository = (StreamRepository)this.repository;
                String category = (String)this.categoryId;
                String query = (String)this.searchText;
                ArrayList<SimpleLiveStream> list = new ArrayList<SimpleLiveStream>();
                String filter = "";
                if (category != null && !category.trim().isEmpty()) {
                    // Quotes in the id are doubled so the SQL literal stays closed, e.g. the id
                    // a'b gives AND category_id = 'a''b'.
                    filter = TextFormatter.concat("AND category_id = '", category.replace("'", "''"), "'");
                }
                try {
                    // The text sits between % wildcards and matches anywhere in the name, e.g.
                    // tom's yields LIKE '%tom''s%'; the space after the adult condition separates
                    // it from the category filter.
                    String sql = "SELECT * FROM live_streams WHERE name LIKE '%" + String.valueOf(query).replace("'", "''") + "%' AND is_adult <> 1 " + filter;
                    Cursor cursor = streamRepository.database.runQuery(sql);
                    try {
                        while (cursor.moveToNext()) {
                            SimpleLiveStream simpleLiveStream = streamRepository.readLiveStream(cursor);
                            list.add(simpleLiveStream);
                        }
                    }
                    catch (Throwable throwable) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            }
                            catch (Throwable closeError) {
                                throwable.addSuppressed(closeError);
                            }
                        }
                        throw throwable;
                    }
                    // Reached only after every row has been read.
                    cursor.close();
                }
                catch (Exception exception) {
                    // a failed query yields an empty result
                }
                // Holds every match, only the rows read before a failure, or nothing.
                return list;
            }
            case 1: {
                StreamRepository streamRepository = (StreamRepository)this.repository;
                String category = (String)this.categoryId;
                String query = (String)this.searchText;
                ArrayList<SimpleSeries> list = new ArrayList<SimpleSeries>();
                String filter = "";
                if (category != null && !category.trim().isEmpty()) {
                    filter = TextFormatter.concat("AND category_id = '", category.replace("'", "''"), "'");
                }
                try {
                    // The series table has no is_adult column, so this query has no adult
                    // condition.
                    String sql = "SELECT * FROM series WHERE name LIKE '%" + String.valueOf(query).replace("'", "''") + "%' " + filter;
                    Cursor cursor = streamRepository.database.runQuery(sql);
                    try {
                        while (cursor.moveToNext()) {
                            // Static reader, because series rows need no URL built from the
                            // account.
                            SimpleSeries simpleSeries = StreamRepository.readSeries(cursor);
                            list.add(simpleSeries);
                        }
                    }
                    catch (Throwable throwable) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            }
                            catch (Throwable closeError) {
                                throwable.addSuppressed(closeError);
                            }
                        }
                        throw throwable;
                    }
                    cursor.close();
                }
                catch (Exception exception) {
                    // a failed query yields an empty result
                }
                return list;
            }
            case 0: {
                StreamRepository streamRepository = (StreamRepository)this.repository;
                String category = (String)this.categoryId;
                String query = (String)this.searchText;
                ArrayList<SimpleVodStream> list = new ArrayList<SimpleVodStream>();
                String filter = "";
                if (category != null && !category.trim().isEmpty()) {
                    filter = TextFormatter.concat("AND category_id = '", category.replace("'", "''"), "'");
                }
                try {
                    String sql = "SELECT * FROM vod_streams WHERE name LIKE '%" + String.valueOf(query).replace("'", "''") + "%' AND is_adult <> 1 " + filter;
                    Cursor cursor = streamRepository.database.runQuery(sql);
                    try {
                        while (cursor.moveToNext()) {
                            // Builds the stream's URL from the repository's current account.
                            SimpleVodStream simpleVodStream = streamRepository.readVodStream(cursor);
                            list.add(simpleVodStream);
                        }
                    }
                    catch (Throwable throwable) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            }
                            catch (Throwable closeError) {
                                throwable.addSuppressed(closeError);
                            }
                        }
                        throw throwable;
                    }
                    cursor.close();
                }
                catch (Exception exception) {
                    // a failed query yields an empty result
                }
                return list;
            }
        }
    }
}
