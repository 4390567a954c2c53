/*
 * Bundles many unrelated callback and helper roles into one class. Each constructor stores a
 * different object in target, and most methods cast target to the type their role needs:
 * SQLiteDatabase for the SQL helpers, a Bundle for metadata, ContentInfo or its Builder for
 * content wrapping, a LinkedHashMap of r2.j rows for merging, a File for settings JSON, and
 * presenters for the menu callbacks. A method called on an instance built for another role throws
 * ClassCastException wherever its cast does not match. kind is stored by every constructor but
 * read only by toString, execute and onVerified.
 */
package collect.view;

import a6.w2_2;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import app.dispatch2.ActivityTaskDispatcher;
import app.mediaview.BaseMediaView;
import app.mediaview.MediaRequest;
import app.series2.VodDetailFragment;
import app.sync.CategoryDownloadCallback;
import app.sync.CategoryLoadCallback;
import app.sync.Executable;
import ui.dialog.ContinueWatchingDialog;
import ui.dialog.PasswordVerifiedCallback;

import b4.v2;

import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import collect.view.o1_2;

import org.json.JSONObject;

public class TaggedAdapter implements k7.k_2, o1_2, PasswordVerifiedCallback, d6.d_2, n.c2_2, m5.d_2, m5.b_2,
        m5.c_2, m.w_2, m.j, n.v0_2, p0.c_2, p0.e_2, n2.d_2, Executable {
    // Selects which of the roles below this instance plays
    public final int kind;

    /**
     * Only constructors write this, so its type is fixed by the constructor used.
     */
    public Object target;

    public TaggedAdapter(int i2) {
        this.kind = i2;
        // With no target given, kind 22 gets a q0.k_2 on API 26 and above and a q0.j below that.
        // Kind 23 gets the LinkedHashMap used by putEntry and mergeEntries, kind 25 leaves target
        // null, and any other kind gets an empty CopyOnWriteArrayList.
        switch (i2) {
            case 22:
                this.target = Build.VERSION.SDK_INT >= 26 ? new q0.k_2(this) : new q0.j(this);
                break;
            case 23:
                this.target = new LinkedHashMap();
                break;
            case 25:
                break;
            default:
                this.target = new CopyOnWriteArrayList();
                break;
        }
    }

    public TaggedAdapter(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast never fails and the original throwable, checked or not, leaves
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public void runSql(String str) {
        // Any failure is caught and its message discarded, so callers get no sign that the
        // statement did not run.
        try {
            ((SQLiteDatabase) this.target).execSQL(str);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public Cursor runQuery(String str) {
        try {
            // Returns null instead of throwing on failure, so callers must check the result before
            // moving the cursor.
            return ((SQLiteDatabase) this.target).rawQuery(str, null);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /** As runQuery, with the values of the statement's ? placeholders in args. */
    public Cursor runQuery(String str, String[] args) {
        try {
            return ((SQLiteDatabase) this.target).rawQuery(str, args);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /** As runSql, with the values of the statement's ? placeholders in args. */
    public void runSql(String str, Object[] args) {
        try {
            ((SQLiteDatabase) this.target).execSQL(str, args);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void ensureTable(String str, String[] columns) {
        try {
            // For ensureTable("t", {"id INTEGER", "name TEXT"}) this builds CREATE TABLE IF NOT
            // EXISTS t (id INTEGER,name TEXT), which does nothing when t already exists.
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS ");
            sb.append(str);
            sb.append(" (");
            for (int i = 0; i < columns.length; i++) {
                sb.append(columns[i]);
                if (i < (columns.length - 1)) {
                    sb.append(",");
                }
            }
            sb.append(")");
            runSql(sb.toString());
            Cursor query = runQuery("PRAGMA table_info(" + str + ")");
            List<String> existingColumns = new ArrayList<String>();
            while (query.moveToNext()) {
                String columnName = query.getString(query.getColumnIndex("name"));
                existingColumns.add(columnName);
            }
            query.close();
            // Each wanted column whose first word is not among the existing names is added with
            // its full definition, so a table created earlier gains the new columns; names are
            // compared with String equality.
            for (String column : columns) {
                // Extract column name (first word)
                String columnName = column.split(" ")[0];

                if (!existingColumns.contains(columnName)) {
                    String alterQuery = "ALTER TABLE " + str + " ADD COLUMN " + column;
                    runSql(alterQuery);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int countRows(String str, String str2) {
        // A null or blank condition counts every row; otherwise the condition becomes the WHERE
        // clause, so countRows("t", "a = 1") runs SELECT COUNT(*) FROM t WHERE a = 1.
        if (str2 == null || str2.trim().isEmpty()) {
            str2 = "";
        } else {
            str2 = "WHERE " + str2;
        }

        int result = 0;

        // try-with-resources closes the cursor; any failure or an empty result leaves result at 0.
        try (Cursor c = ((SQLiteDatabase) this.target).rawQuery(
                "SELECT COUNT(*) FROM " + str + " " + str2,
                null
        )) {
            if (c.moveToFirst()) {
                result = c.getInt(0);
            }
        } catch (Exception e) {
            // keeps the count read so far
        }

        return result;
    }

    public q0.i createNodeInfo(int i) {
        return null;
    }

    public q0.i findFocus(int i) {
        return null;
    }

    public Boolean getSessionsEnabled() {
        Bundle metaData = (Bundle) this.target;
        // Returns null when the key is absent, so callers can tell an unset flag from false;
        // target is the metadata Bundle from the Context constructor and is never null.
        if (metaData.containsKey("firebase_sessions_enabled")) {
            return metaData.getBoolean("firebase_sessions_enabled");
        }
        return null;
    }

    public void logSessionEvent(l9.d0_2 event) {
        // target here must be a y8.b_2; its get() result is cast to t4.d_2 and then w4.o_2, and
        // the event goes through it with a json t4.b_2 and a j8.a_2 built on this instance.
        t4.d_2 factory = (t4.d_2) ((y8.b_2) this.target).get();
        t4.b_2 encoding = new t4.b_2("json");
        j8.a_2 transformer = new j8.a_2(this);
        ((w4.o_2) factory).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
                .E(new t4.a_2(event, t4.c_2.DEFAULT), new u7.b_2(3));
    }

    // Concatenates the arrays of every stored entry into a single entry
    public r2.j mergeEntries() {
        // Rows come out in the LinkedHashMap's insertion order, so each merged array holds the
        // first stored row's values, then the next row's, and so on.
        ArrayList bParts = new ArrayList<>();
        ArrayList cParts = new ArrayList<>();
        ArrayList dParts = new ArrayList<>();
        ArrayList eParts = new ArrayList<>();
        for (r2.j entry : (Collection<r2.j>) ((LinkedHashMap) this.target).values()) {
            bParts.add(entry.b);
            cParts.add(entry.c);
            dParts.add(entry.d);
            eParts.add(entry.e);
        }
        int[][] bArrays = (int[][]) bParts.toArray(new int[bParts.size()][]);
        // Lengths are summed in a long so the sum cannot wrap; total == count turns false once the
        // sum is beyond the int range, and that flag goes to q1.i.e with the message.
        long total = 0L;
        for (int[] array : bArrays) {
            total += (long) array.length;
        }
        int count = (int) total;
        q1.i.e(total, "the total number of elements (%s) in the arrays must fit in an int", total == count);
        int[] mergedB = new int[count];
        int position = 0;
        // Example: b arrays of lengths 2 and 3 give a mergedB of length 5, filled at 0..1 and then
        // at 2..4; an empty map gives an empty mergedB.
        for (int[] array : bArrays) {
            System.arraycopy(array, 0, mergedB, position, array.length);
            position += array.length;
        }
        long[] mergedC = i8.t1_2.j((long[][]) cParts.toArray(new long[cParts.size()][]));
        long[] mergedD = i8.t1_2.j((long[][]) dParts.toArray(new long[dParts.size()][]));
        long[] mergedE = i8.t1_2.j((long[][]) eParts.toArray(new long[eParts.size()][]));
        return new r2.j(mergedB, mergedC, mergedD, mergedE);
    }

    @Override
    public void d(int i) {
    }

    @Override
    public p0.f_2 build() {
        // The built ContentInfo is wrapped in a kind 19 instance; setExtras, v and t likewise
        // expect target to be the Builder from the kind 18 constructor.
        return new p0.f_2(new TaggedAdapter(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public ClipData a() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void j(d6.s_2 task) {
        // An exception from g() takes precedence; the d flag is checked only when there is none,
        // and h() is passed on only when d is false.
        Exception g = task.g();
        if (g == null) {
            if (task.d) {
                ((ce.h_2) this.target).m(null);
                return;
            }
            ((ce.h_2) this.target).resumeWith(task.h());
            return;
        }
        ((ce.h_2) this.target).resumeWith(t5.e_2.j(g));
    }

    @Override
    public void e(m.l_2 menu, m.n_2 item) {
        m.f_2 menuPresenterImpl = (m.f_2) this.target;
        Handler o = menuPresenterImpl.y;
        // Clearing every pending message first leaves at most one post from this method waiting.
        o.removeCallbacksAndMessages(null);
        ArrayList arrayList = menuPresenterImpl.A;
        int size = arrayList.size();
        int i = 0;
        // Searches A in order for the entry whose b is menu; i becomes -1 when none matches, and
        // then nothing is posted.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((m.e_2) arrayList.get(i)).b) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            int i2 = i + 1;
            m.e_2 next = i2 < arrayList.size() ? (m.e_2) arrayList.get(i2) : null;
            // The follow-up runs 200 ms from now with the following entry, or null after the last
            // one; menu is the token, so q can cancel it by menu.
            o.postAtTime(new w2_2(this, next, item, menu, 6), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void q(m.l_2 menu, MenuItem item) {
        ((m.f_2) this.target).y.removeCallbacksAndMessages(menu);
    }

    @Override
    public boolean b(m.l_2 menu, MenuItem item) {
        // Never handed to a real menu; ActionMenuView keeps its item-click listener private.
        return false;
    }

    @Override
    public boolean r(m.l_2 menu) {
        n.j presenter = (n.j) this.target;
        // Returns false for the presenter's own v menu; any other menu is passed to x when x is
        // set.
        if (menu == presenter.v) {
            return false;
        }
        ((m.d0_2) menu).A.getClass();
        presenter.getClass();
        m.w_2 w = presenter.x;
        if (w != null) {
            return w.r(menu);
        }
        return false;
    }

    @Override
    public void c(m.l_2 menu, boolean z) {
        // Only d0_2 menus get z.k().c(false) before the close is forwarded to x.
        if (menu instanceof m.d0_2) {
            ((m.d0_2) menu).z.k().c(false);
        }
        m.w_2 w = ((n.j) this.target).x;
        if (w != null) {
            w.c(menu, z);
        }
    }

    public boolean handleAction(int i, int i2, Bundle bundle) {
        return false;
    }

    public JSONObject readJsonFile() {
        // The isLoggable results here and below are discarded, so they change nothing that is
        // returned.
        Log.isLoggable("FirebaseCrashlytics", 3);
        FileInputStream stream = null;
        JSONObject settings;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                stream = new FileInputStream(file);
                // A missing file, a read error and invalid JSON all return null; in finally,
                // stream goes to f8.g_2.b on every path, as null when no file was opened.
                settings = new JSONObject(f8.g_2.i(stream));
            } else {
                Log.isLoggable("FirebaseCrashlytics", 2);
                settings = null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            f8.g_2.b(stream);
        }
        return settings;
    }

    @Override
    public int o() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo p() {
        return (ContentInfo) this.target;
    }

    @Override
    public void setExtras(Bundle bundle) {
        v2.y((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void v(int i) {
        v2.w((ContentInfo.Builder) this.target, i);
    }

    @Override
    public void t(Uri uri) {
        v2.x((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public Object apply_2(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        o1_2 entryTransformer = (o1_2) this.target;
        entryTransformer.getClass();
        // Both getClass() calls throw NullPointerException for a null transformer or entry; the
        // entry itself is wrapped, not copied.
        entry.getClass();
        return new TransformedEntry(entry, entryTransformer);
    }

    public TaggedAdapter(ClipData clipData, int i) {
        this.kind = 18;
        this.target = v2.k(clipData, i);
    }

    public TaggedAdapter(ContentInfo contentInfo) {
        this.kind = 19;
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    public String toString() {
        // Only the kind 19 ContentInfo wrapper prints its content; every other role uses Object's
        // default.
        if (this.kind != 19) {
            return super.toString();
        }
        return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
    }

    public TaggedAdapter(l8.c_2 paths) {
        this.kind = 14;
        // target is the settings JSON file under paths.v, which readJsonFile reads.
        this.target = new File((File) paths.v, "com.crashlytics.settings.json");
    }

    public TaggedAdapter(Context context) {
        super();
        this.kind = 16;
        try {
            td.h_2.e(context, "context");
            // Bundle.EMPTY stands in for missing metadata, so getSessionsEnabled can read it
            // without a null check; checked exceptions such as a missing package are rethrown
            // unchecked through rethrow.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            this.target = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public TaggedAdapter(View view) {
        this.kind = 20;
        // On API 30 and above, target is a p0.t_2 whose b field is set to view; below that it is
        // an ab.n_2 for view.
        if (Build.VERSION.SDK_INT >= 30) {
            p0.t_2 controller = new p0.t_2(view);
            controller.b = view;
            this.target = controller;
        } else {
            this.target = new ab.n_2(view);
        }
    }

    @Override
    public void u(int position, float offset) {

    }

    @Override
    public void s(int position) {
    }

    @Override
    public void l(m.l_2 menu) {
        // Never handed to a real menu; ActionMenuView keeps its menu callback private.
    }

    public void putEntry(r2.j row) {
        Map map = (LinkedHashMap) this.target;
        long[] e = row.e;
        // Rows are keyed by e[0]: a row with an empty e array is ignored, and a later row with the
        // same first value never replaces the stored one.
        if (e.length > 0 && !map.containsKey(e[0])) {
            map.put(row.e[0], row);
        }
    }

    @Override
    public void m(j5.b_2 result) {
        m5.e_2 v = (m5.e_2) target;
        // A u of 0 calls target's d with null and t(); any other value goes to p's h, or is
        // dropped when p is null.
        if (result.u == 0) {
            v.d(null, v.t());
        } else {
            m5.c_2 p = v.p;
            if (p != null) {
                p.h(result);
            }
        }
    }

    @Override
    public void execute() {
        // Kind 28 means target is a CategoryLoadCallback; every other kind treats target as a
        // CategoryDownloadCallback and passes its syncer and pending to j4.f1_2.b.
        switch (kind) {
            case 28:
                ((CategoryLoadCallback) target).syncer.retryLive();
                break;
            default:
                j4.f1_2.b(((CategoryDownloadCallback) target).syncer, ((CategoryDownloadCallback) target).pending);
        }
    }

    @Override
    public void i() {
        ((k5.c_2) target).i();
    }

    @Override
    public void f(int result) {
        ((k5.c_2) target).f(result);
    }

    @Override
    public void h(j5.b_2 result) {
        ((k5.d_2) target).h(result);
    }

    @Override
    public void onProgressUpdate(long timeStamp, long data, int downloadIndex) {
        ((BaseMediaView) target).networkSpeedBytes = data;
    }

    @Override
    public void onVerified() {
        // Kind 3 reads the movie from SingleMovieActivity's static currentMovie, with target as
        // that activity. Any other kind reads vodStream from a VodDetailFragment target and shows
        // the dialog on its i(). In both, the id becomes a string, the poster becomes label, and
        // startOffset is 0 without history, otherwise the watched milliseconds.
        switch (kind) {
            case 3:
                MediaRequest request = new MediaRequest(String.valueOf(SingleMovieActivity.currentMovie.getId()),
                        SingleMovieActivity.currentMovie.getName(),
                        SingleMovieActivity.currentMovie.getUrl());
                request.label = SingleMovieActivity.currentMovie.getPoster();
                request.startOffset = ((SingleMovieActivity) target).history == null ? 0L :
                        ((SingleMovieActivity) target).history.getWatchedMilliSeconds();
                ContinueWatchingDialog.showContinueWatching(((SingleMovieActivity) target), request,
                        new b4.d0_2(this, 29, request));
                break;
            default:
                MediaRequest djangoRequest = new MediaRequest(String.valueOf(((VodDetailFragment) target).vodStream.getId()),
                        ((VodDetailFragment) target).vodStream.getName(),
                        ((VodDetailFragment) target).vodStream.getUrl());
                djangoRequest.label = ((VodDetailFragment) target).vodStream.getPoster();
                djangoRequest.startOffset = ((VodDetailFragment) target).watchHistory == null ? 0L :
                        ((VodDetailFragment) target).watchHistory.getWatchedMilliSeconds();
                ContinueWatchingDialog.showContinueWatching(((VodDetailFragment) target).i(), djangoRequest,
                        new ActivityTaskDispatcher(this, 1, djangoRequest));
        }
    }

    @Override
    public Object n(Object o, Object o1) {
        // The key o is ignored and only the value o1 goes through target's apply_2, so a k7.k_2
        // can serve where TransformedEntry expects an o1_2.
        return ((k7.k_2) target).apply_2(o1);
    }

}
