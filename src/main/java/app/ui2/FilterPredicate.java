/*
 * A Predicate for filtering lists, whose kind is fixed at construction. The item and the target
 * must have the types that kind expects, or test throws ClassCastException.
 */
package app.ui2;

import com.calroria.xtream.api.model.SimpleSeries;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.Server;

import java.io.Serializable;
import java.util.function.Predicate;

import app.xtream.store.Account;

/** Kind 0 matches a series history entry against a series; otherwise a server against an account. */
public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Serializable target;

    public FilterPredicate(int kind, Serializable target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object item) {
        switch (kind) {
            case 0:
                SimpleSeries series = (SimpleSeries) target;
                // The int history id is boxed as an Integer and compared with equals, so a series
                // id of a different boxed type never matches.
                return Integer.valueOf(((SeriesHistory) item).getId()).equals(series.getId());
            default:
                Account account = (Account) target;
                // Compares the server id's string form with the account name; a null server id
                // throws.
                return ((Server) item).getId().toString().equals(account.name);
        }
    }
}
