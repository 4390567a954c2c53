package loading;

import android.database.Cursor;

import app.xtream.store.Account;
import app.xtream.store.StreamRepository;

import com.calroria.xtream.api.model.IBaseStream;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * A repository task run through StreamRepository.runInBackground; kind picks it and the type of
 * argument:
 * <ul>
 * <li>2: argument an IBaseStream (live or VOD); Boolean true when its category is stored as
 * adult, which keeps the stream out of the watch history;</li>
 * <li>3: argument an Account; drops the stored rows and starts loading that account's lists
 * (StreamRepository.applyAccount). Returns the account;</li>
 * <li>4: argument a live category id; the live streams of that category that have an archive
 * (catch-up), as SimpleLiveStream.</li>
 * </ul>
 */
public final class CategoryRequest implements Callable {
    public final StreamRepository repository;
    public final int kind;
    public final Object argument;

    public CategoryRequest(StreamRepository repository, int kind, Object argument) {
        this.repository = repository;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object call() {
        StreamRepository repository = this.repository;
        switch (this.kind) {
            case 2: {
                IBaseStream stream = (IBaseStream) this.argument;
                // Categories are stored with the type in lower case: "live", "vod", "series".
                String type = stream.getType().toLowerCase(Locale.ROOT);
                Cursor cursor = repository.database.runQuery(
                        "SELECT COUNT(*) FROM categories WHERE category_id = ? AND type = ? AND is_adult = 1",
                        new String[]{String.valueOf(stream.getCategoryId()), type});
                if (cursor == null) {
                    return Boolean.FALSE;
                }
                try {
                    return cursor.moveToFirst() && cursor.getInt(0) > 0;
                } finally {
                    cursor.close();
                }
            }
            case 3: {
                Account account = (Account) this.argument;
                // While an earlier load still runs its rows are left alone; prepareEndpoints then
                // only records the account.
                if (!repository.hasPendingCalls()) {
                    repository.database.runSql("DELETE FROM categories");
                    repository.database.runSql("DELETE FROM live_streams");
                    repository.database.runSql("DELETE FROM vod_streams");
                    repository.database.runSql("DELETE FROM series");
                }
                repository.prepareEndpoints(account);
                return account;
            }
            case 4: {
                String categoryId = (String) this.argument;
                ArrayList list = new ArrayList();
                Cursor cursor = repository.database.runQuery(
                        "SELECT * FROM live_streams WHERE category_id = ? AND tv_archive = 1",
                        new String[]{categoryId});
                if (cursor == null) {
                    return list;
                }
                try {
                    while (cursor.moveToNext()) {
                        list.add(repository.readLiveStream(cursor));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default:
                throw new IllegalArgumentException("Unknown repository request " + this.kind);
        }
    }
}
