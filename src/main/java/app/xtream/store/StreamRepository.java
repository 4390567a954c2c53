/*
 * Keeps a local copy of an account's categories and streams: it creates four tables in a device
 * database, downloads six lists per account over OkHttp, writes parsed objects into those tables
 * as INSERT statements, reads rows back into model objects and sends broadcasts named after each
 * load step. prepareEndpoints turns the account into six request URLs, each keyed by a broadcast
 * action; startRequests enqueues them with that key as the request tag, which is how
 * isRequestPending finds them, and hands each response to StreamSyncHelper. Background work such
 * as category loading runs through runInBackground. The fields are shared mutable state:
 * createTables must run before any query or insert, and gson and httpClient exist only after
 * startRequests.
 */
package app.xtream.store;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.lifecycle.u_2;

import base.AppState;

import app.util.i;

import com.google.gson.reflect.TypeToken;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;

import collect.view.TaggedAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import loading.CategoryRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import p9.n_2;

import app.stream.StreamSyncHelper;

import text.UrlBuilder;

import vb.w_2;

import app.mediaview.DispatchRunnable;

public final class StreamRepository {
    /**
     * Set in startRequests; insertCategories and insertStreams parse with it, so they depend on
     * startRequests having run.
     */
    public n_2 gson;
    /**
     * Null until startRequests, and every pending check answers false while it is null.
     */
    public OkHttpClient httpClient;
    public AppState context;
    /**
     * Null until createTables; SearchTask and the insert methods all run SQL through it.
     */
    public TaggedAdapter database;
    /**
     * Maps a broadcast action to its request URL; the key also becomes the request tag.
     */
    public HashMap endpoints;
    /**
     * The row readers build stream URLs from this account, so rows read after a switch get URLs
     * for the new account.
     */
    public Account account;
    /**
     * Optional; when set, broadcast also sends each action explicitly to this class.
     */
    public Class receiverClass;

    public final void createTables() {
        Context context = this.context;
        TaggedAdapter adapter = new TaggedAdapter(25);
        // Mode 0 is Context.MODE_PRIVATE; the database file appdb is created on first use.
        adapter.target = context.openOrCreateDatabase("appdb", 0, null);
        this.database = adapter;
        // The categories table has a count column that insertCategories does not write.
        adapter.ensureTable("categories", new String[]{"id INTEGER PRIMARY KEY AUTOINCREMENT", "category_id TEXT", "category_name TEXT", "parent_id TEXT", "type TEXT", "is_adult INTEGER", "count INTEGER"});
        this.database.ensureTable("live_streams", new String[]{"id INTEGER PRIMARY KEY AUTOINCREMENT", "name TEXT", "stream_id TEXT", "stream_icon TEXT", "epg_channel_id TEXT", "is_adult INTEGER", "category_id TEXT", "tv_archive INTEGER", "added TEXT"});
        this.database.ensureTable("vod_streams", new String[]{"id INTEGER PRIMARY KEY AUTOINCREMENT", "name TEXT", "stream_id TEXT", "stream_icon TEXT", "rating TEXT", "rating_5based TEXT", "is_adult INTEGER", "category_id TEXT", "tmdb TEXT", "container_extension TEXT", "added TEXT"});
        // The series table has no is_adult column, unlike live_streams and vod_streams.
        this.database.ensureTable("series", new String[]{"id INTEGER PRIMARY KEY AUTOINCREMENT", "name TEXT", "series_id TEXT", "cover TEXT", "rating TEXT", "rating_5based TEXT", "tmdb TEXT", "category_id TEXT", "releaseDate TEXT", "last_modified TEXT"});
    }

    /**
     * With a null account nothing changes. Otherwise the account is stored and, if any request is
     * still running or queued, all seven actions are broadcast at once and no new work starts;
     * only when nothing is pending does a CategoryRequest of kind 3 get queued.
     */
    public final void applyAccount(Account account) {
        Context context = this.context;
        if (account == null) {
            return;
        }
        this.account = account;
        if (this.hasPendingCalls()) {
            context.sendBroadcast(new Intent("ACTION_LIVE_CATEGORY_LOADED"));
            context.sendBroadcast(new Intent("ACTION_VOD_CATEGORY_LOADED"));
            context.sendBroadcast(new Intent("ACTION_SERIES_CATEGORY_LOADED"));
            context.sendBroadcast(new Intent("ACTION_SIMPLE_LIVE_LOADED"));
            context.sendBroadcast(new Intent("ACTION_SIMPLE_VOD_LOADED"));
            context.sendBroadcast(new Intent("ACTION_SIMPLE_SERIES_LOADED"));
            context.sendBroadcast(new Intent("ACTION_ALL_STREAM_LOAD_COMPLETE"));
            return;
        }
        // No owner and no error callback are given, so the task is not tied to any lifecycle.
        StreamRepository.runInBackground(null, new CategoryRequest(this, 3, account), null);
    }

    /**
     * Matches by request tag, which startRequests sets to the endpoint key, e.g.
     * ACTION_VOD_CATEGORY_LOADED. Queued calls are searched only when no running call matched. The
     * argument must be non-null, as equals is called on it; without a client the answer is false.
     */
    public final boolean isRequestPending(String string) {
        AtomicBoolean atomicBoolean;
        if (this.httpClient == null) {
            return false;
        }
        atomicBoolean = new AtomicBoolean(false);
        for (Call call : this.httpClient.dispatcher().runningCalls()) {
            if (!string.equals(call.request().tag())) continue;
            atomicBoolean.set(true);
            break;
        }
        if (!atomicBoolean.get()) {
            for (Call call : this.httpClient.dispatcher().queuedCalls()) {
                if (!string.equals(call.request().tag())) continue;
                atomicBoolean.set(true);
                break;
            }
        }
        return atomicBoolean.get();
    }

    /**
     * True when at least one call of the current client is running or queued; false before
     * startRequests.
     */
    public final boolean hasPendingCalls() {
        OkHttpClient httpClient = this.httpClient;
        if (httpClient == null) {
            return false;
        }
        return httpClient.dispatcher().runningCallsCount() > 0 || this.httpClient.dispatcher().queuedCallsCount() > 0;
    }

    /** Sends the action as a plain broadcast and, if set, explicitly to the receiver class. */
    public final void broadcast(String action) {
        Context context = this.context;
        context.sendBroadcast(new Intent(action));
        Class receiver = this.receiverClass;
        if (receiver != null) {
            Intent intent = new Intent(context, receiver);
            intent.setAction(action);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Does nothing until prepareEndpoints has filled endpoints. Each call creates a new parser and
     * a new client, so the pending checks only see calls made by the latest client.
     */
    public final void startRequests() {
        if (this.endpoints == null) {
            return;
        }
        this.gson = new n_2();
        this.httpClient = new OkHttpClient();
        for (Map.Entry entry : (Set<Map.Entry>) this.endpoints.entrySet()) {
            // A GET request by default, tagged with the action key so isRequestPending can find
            // it.
            Request request = new Request.Builder().url((String) entry.getValue()).tag(entry.getKey()).build();
            // Enqueued asynchronously; the StreamSyncHelper callback of kind 14 receives the
            // repository and the endpoint entry.
            this.httpClient.newCall(request).enqueue(new StreamSyncHelper(this, 14, entry));
        }
        // Starts right after enqueuing and runs alongside the requests.
        Thread thread = new Thread(new DispatchRunnable(6, this));
        thread.start();
    }

    /**
     * A null account does nothing. The account is stored even while requests are pending, but then
     * no endpoints are rebuilt and no requests start; this uses the same test as hasPendingCalls.
     */
    public final void prepareEndpoints(Account account) {
        if (account == null) {
            return;
        }
        this.account = account;
        if (this.httpClient != null && (this.httpClient.dispatcher().runningCallsCount() > 0 || this.httpClient.dispatcher().queuedCallsCount() > 0)) {
            return;
        }
        String string = account.serverUrl;
        // Adds the slash so that the base URL and the player_api.php path join correctly.
        if (!string.endsWith("/")) {
            string = string.concat("/");
        }
        // The template keeps a {{action}} placeholder, filled once per endpoint below.
        String template = UrlBuilder.build(string, "player_api.php?action={{action}}&username=").append(account.username).append("&password=").append(account.password).toString();
        // A new map each time, so endpoints from an earlier account are dropped.
        this.endpoints = new HashMap();
        // The six URLs differ only in the action value; each key is also the broadcast action for
        // that list.
        this.endpoints.put("ACTION_LIVE_CATEGORY_LOADED", template.replace("{{action}}", "get_live_categories"));
        this.endpoints.put("ACTION_VOD_CATEGORY_LOADED", template.replace("{{action}}", "get_vod_categories"));
        this.endpoints.put("ACTION_SERIES_CATEGORY_LOADED", template.replace("{{action}}", "get_series_categories"));
        this.endpoints.put("ACTION_SIMPLE_LIVE_LOADED", template.replace("{{action}}", "get_live_streams"));
        this.endpoints.put("ACTION_SIMPLE_VOD_LOADED", template.replace("{{action}}", "get_vod_streams"));
        this.endpoints.put("ACTION_SIMPLE_SERIES_LOADED", template.replace("{{action}}", "get_series"));
        this.startRequests();
    }

    /**
     * Runs the task on the background scheduler and reports to the callback on the
     * observing scheduler; with an owner, the subscription is cleared when it is destroyed.
     */
    public static void runInBackground(u_2 owner, Callable task, ErrorCallback errorCallback) {
        ac.d_2 disposables;
        // Without an owner no container exists, and the observer is not added to any.
        if (owner == null) {
            disposables = null;
        } else {
            disposables = new ac.d_2(1);
            // One container per call, cleared through DisposeOnDestroy by the owner's lifecycle.
            owner.k().a(new DisposeOnDestroy(disposables));
        }
        ic.a_2 source = new ic.a_2(task);
        w_2 backgroundScheduler = qc.e_2.b;
        i.b(backgroundScheduler, "scheduler is null");
        wb.e_2 observeScheduler = wb.b_2.a;
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        // Both wrap the same callback, with kind 0 for success and 1 for error; applyAccount
        // passes null as the callback.
        ErrorObserver onSuccess = new ErrorObserver(errorCallback, 0);
        ErrorObserver onError = new ErrorObserver(errorCallback, 1);

        dc.g_2 observer = new dc.g_2(
            onSuccess,
            onError
        );

        try {
            ic.b_2 observeOnObserver = new ic.b_2(observer, observeScheduler);
            try {
                ic.c_2 subscriber = new ic.c_2(observeOnObserver, source);
                // onSubscribe runs before the task is handed to the background scheduler, and the
                // handle returned by scheduling is then stored in the subscriber's u slot.
                observeOnObserver.onSubscribe(subscriber);
                xb.a_2 scheduledTask = backgroundScheduler.c(subscriber);
                ac.f_2 taskSlot = subscriber.u;
                ac.b_2.c(taskSlot, scheduledTask);
            }
            catch (NullPointerException nullPointerException) {
                // A NullPointerException passes through unchanged; any other throwable goes to
                // q1.i.W and is rethrown wrapped in a NullPointerException with it as the cause,
                // so setup failures always surface as that type.
                throw nullPointerException;
            }
            catch (Throwable throwable) {
                q1.i.W(throwable);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(throwable);
                throw npe;
            }
        }
        catch (NullPointerException e) {
            throw e;
        }
        catch (Throwable throwable) {
            q1.i.W(throwable);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(throwable);
            throw npe;
        }
        // Added only after scheduling succeeded, so the container holds only observers that were
        // subscribed.
        if (disposables != null) {
            disposables.a(observer);
        }
    }

    public final void loadCategories(h.h_2 owner, ErrorCallback callback) {
        // ContentQuery of kind 1 runs tied to the owner's lifecycle, and its outcome reaches the
        // callback.
        StreamRepository.runInBackground(owner, new ContentQuery(this, 1), callback);
    }

    /**
     * Column names must match those created in createTables; parent_id is stored as text but read
     * with getInt.
     */
    public static BaseCategory readCategory(Cursor cursor) {
        BaseCategory baseCategory = new BaseCategory();
        baseCategory.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
        baseCategory.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
        baseCategory.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
        baseCategory.setIs_adult(cursor.getInt(cursor.getColumnIndex("is_adult")));
        baseCategory.setStream_count(cursor.getInt(cursor.getColumnIndex("count")));
        baseCategory.setType(cursor.getString(cursor.getColumnIndex("type")));
        return baseCategory;
    }

    public final SimpleLiveStream readLiveStream(Cursor cursor) {
        SimpleLiveStream stream = new SimpleLiveStream();
        stream.setName(cursor.getString(cursor.getColumnIndex("name")));
        // stream_id is stored as text but read with getInt.
        stream.setStreamId(cursor.getInt(cursor.getColumnIndex("stream_id")));
        stream.setStreamIcon(cursor.getString(cursor.getColumnIndex("stream_icon")));
        stream.setEpgChannelId(cursor.getString(cursor.getColumnIndex("epg_channel_id")));
        stream.setIsAdult(cursor.getInt(cursor.getColumnIndex("is_adult")));
        stream.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
        stream.setTvArchive(cursor.getInt(cursor.getColumnIndex("tv_archive")));
        stream.setAdded(cursor.getString(cursor.getColumnIndex("added")));
        // Uses the repository's current account to build the stream's URLs.
        stream.buildUrls(this.account);
        return stream;
    }

    public final SimpleVodStream readVodStream(Cursor cursor) {
        SimpleVodStream stream = new SimpleVodStream();
        stream.setName(cursor.getString(cursor.getColumnIndex("name")));
        stream.setStreamId(cursor.getInt(cursor.getColumnIndex("stream_id")));
        stream.setStreamIcon(cursor.getString(cursor.getColumnIndex("stream_icon")));
        stream.setRating(cursor.getString(cursor.getColumnIndex("rating")));
        stream.setRating5based(cursor.getString(cursor.getColumnIndex("rating_5based")));
        stream.setIsAdult(cursor.getInt(cursor.getColumnIndex("is_adult")));
        stream.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
        stream.setTmdb(cursor.getString(cursor.getColumnIndex("tmdb")));
        stream.setContainerExtension(cursor.getString(cursor.getColumnIndex("container_extension")));
        stream.setAdded(cursor.getString(cursor.getColumnIndex("added")));
        stream.buildUrl(this.account);
        return stream;
    }

    /**
     * Static because series need no account-based URL, unlike live and VOD streams.
     */
    public static SimpleSeries readSeries(Cursor cursor) {
        SimpleSeries series = new SimpleSeries();
        series.setName(cursor.getString(cursor.getColumnIndex("name")));
        series.setSeriesId(cursor.getInt(cursor.getColumnIndex("series_id")));
        series.setCover(cursor.getString(cursor.getColumnIndex("cover")));
        series.setRating(cursor.getString(cursor.getColumnIndex("rating")));
        series.setRating5based(cursor.getString(cursor.getColumnIndex("rating_5based")));
        series.setTmdb(cursor.getString(cursor.getColumnIndex("tmdb")));
        series.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
        series.setLast_modified(cursor.getString(cursor.getColumnIndex("last_modified")));
        series.setReleaseDate(cursor.getString(cursor.getColumnIndex("releaseDate")));
        return series;
    }

    /**
     * Doubles single quotes; a null value becomes the text null through String.valueOf, so a
     * missing added date is stored as 'null'.
     */
    private static String escapeText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Writes one row per category object read from the reader, each in its own statement with no
     * batching. A null id or name is stored as empty text, and type is inserted as given. For
     * example, id 7, name Kid's, parent 0 and type live give VALUES ('7', 'Kid''s', '0', 'live',
     * 0) when AdultFilter does not flag the name.
     */
    public static void insertCategories(StreamRepository streamRepository, w9.a_2 jsonReader, String type) {
        jsonReader.a();
        while (jsonReader.L()) {
            n_2 parser = streamRepository.gson;
            BaseCategory baseCategory = (BaseCategory) parser.c(jsonReader, TypeToken.get((Type)BaseCategory.class));
            TaggedAdapter taggedAdapter = streamRepository.database;
            StringBuilder stringBuilder = new StringBuilder("INSERT INTO categories (category_id, category_name, parent_id, type, is_adult) VALUES ('");
            String value = baseCategory.getCategoryId() != null ? baseCategory.getCategoryId().replace("'", "''") : "";
            stringBuilder = stringBuilder.append(value).append("', '");
            value = "";
            if (baseCategory.getCategoryName() != null) {
                value = baseCategory.getCategoryName().replace("'", "''");
            }
            stringBuilder = stringBuilder.append(value).append("', '");
            stringBuilder = stringBuilder.append(baseCategory.getParentId());
            stringBuilder = stringBuilder.append("', '");
            stringBuilder = stringBuilder.append(type);
            // is_adult is derived from the category name by AdultFilter, stored as 1 when flagged
            // and 0 otherwise.
            int adultValue = AdultFilter.isAdult(baseCategory.getCategoryName()) ? 1 : 0;
            String sql = stringBuilder.append("', ").append(adultValue).append(")").toString();
            taggedAdapter.runSql(sql);
        }
        jsonReader.H();
    }

    /** Inserts the streams of the array in batches of up to 5000 rows per statement. */
    public static void insertStreams(StreamRepository streamRepository, w9.a_2 jsonReader, Class streamType) {
        String prefix = "";
        // Compared by exact class, so only these three classes get a table prefix.
        if (streamType == SimpleLiveStream.class) {
            prefix = "INSERT INTO live_streams (name, stream_id, stream_icon, epg_channel_id, is_adult, category_id, tv_archive, added) VALUES ";
        } else if (streamType == SimpleVodStream.class) {
            prefix = "INSERT INTO vod_streams (name, stream_id, stream_icon, rating, rating_5based, is_adult, category_id, tmdb, container_extension, added) VALUES ";
        } else if (streamType == SimpleSeries.class) {
            prefix = "INSERT INTO series (name, series_id, cover, rating, rating_5based, tmdb, category_id, releaseDate, last_modified) VALUES ";
        }
        StringBuilder sb = new StringBuilder(prefix);
        jsonReader.a();
        int count = 0;
        while (jsonReader.L()) {
            n_2 parser = streamRepository.gson;
            IBaseStream baseStream = (IBaseStream)parser.c(jsonReader, TypeToken.get((Type)streamType));
            // Tuples after the first in a batch get a comma; count is reset after each flush, so a
            // new batch starts without one.
            if (count > 0) {
                sb.append(",");
            }
            // The parsed object's type follows streamType, so within one call only one of these
            // branches runs.
            if (baseStream instanceof SimpleLiveStream) {
                SimpleLiveStream liveStream = (SimpleLiveStream)baseStream;
                sb.append("('");
                sb.append(liveStream.getName().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                // stream_id is quoted as text to match its TEXT column, while is_adult and
                // tv_archive are written unquoted as numbers.
                sb.append(liveStream.getStreamId());
                sb.append("', ");
                sb.append("'");
                // A null icon or EPG id is stored as empty text rather than null.
                sb.append(liveStream.getStreamIcon() != null ? liveStream.getStreamIcon().replace("'", "''") : "");
                sb.append("', ");
                sb.append("'");
                sb.append(liveStream.getEpgChannelId() != null ? liveStream.getEpgChannelId().replace("'", "''") : "");
                sb.append("', ");
                sb.append(liveStream.getIsAdult());
                sb.append(", ");
                sb.append("'");
                sb.append(liveStream.getCategoryId().replace("'", "''"));
                sb.append("', ");
                sb.append(liveStream.getTvArchive());
                sb.append(", ");
                sb.append("'");
                sb.append(StreamRepository.escapeText(liveStream.getAdded()));
                sb.append("')");
            } else if (baseStream instanceof SimpleVodStream) {
                SimpleVodStream vodStream = (SimpleVodStream)baseStream;
                sb.append("('");
                sb.append(vodStream.getName().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(vodStream.getStreamId());
                sb.append("', ");
                sb.append("'");
                sb.append(vodStream.getStreamIcon() != null ? vodStream.getStreamIcon().replace("'", "''") : "");
                sb.append("', ");
                sb.append("'");
                sb.append(vodStream.getRating() != null ? vodStream.getRating().replace("'", "''") : "");
                sb.append("', ");
                sb.append("'");
                // Text fields are quoted with single quotes doubled, e.g. a name O'Neil is written
                // as 'O''Neil'.
                sb.append(vodStream.getRating5based().replace("'", "''"));
                sb.append("', ");
                sb.append(vodStream.getIsAdult());
                sb.append(", ");
                sb.append("'");
                sb.append(vodStream.getCategoryId().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(vodStream.getTmdb().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(vodStream.getContainerExtension() != null ? vodStream.getContainerExtension().replace("'", "''") : "");
                sb.append("', ");
                sb.append("'");
                sb.append(StreamRepository.escapeText(vodStream.getAdded()));
                sb.append("')");
            } else if (baseStream instanceof SimpleSeries) {
                SimpleSeries series = (SimpleSeries)baseStream;
                sb.append("('");
                sb.append(series.getName().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(series.getSeriesId());
                sb.append("', ");
                sb.append("'");
                sb.append(series.getCover().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(series.getRating().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(series.getRating5based().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(series.getTmdb().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(series.getCategoryId().replace("'", "''"));
                sb.append("', ");
                sb.append("'");
                sb.append(StreamRepository.escapeText(series.getReleaseDate()));
                sb.append("', ");
                sb.append("'");
                sb.append(StreamRepository.escapeText(series.getLast_modified()));
                sb.append("')");
            }
            // After the 5000th tuple the statement runs and the builder is reset to the prefix;
            // e.g. 12000 objects give statements of 5000, 5000 and 2000 rows, the last run by the
            // check after the loop.
            if (++count < 5000) continue;
            streamRepository.database.runSql(sb.toString());
            sb.setLength(0);
            sb.append(prefix);
            count = 0;
        }
        // An empty array leaves count at 0, so no statement runs.
        if (count > 0) {
            streamRepository.database.runSql(sb.toString());
        }
        jsonReader.H();
    }
}
