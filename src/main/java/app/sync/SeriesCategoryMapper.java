/*
 * Gives every series in a batch the name of the first category in a shared list, and returns each
 * item after setting its field.
 */
package app.sync;

import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.calroria.xtream.api.model.SimpleSeries;

import java.util.List;
import java.util.function.Function;

public final class SeriesCategoryMapper implements Function {
    public final List categories;

    public SeriesCategoryMapper(List categories) {
        this.categories = categories;
    }

    @Override
    public final Object apply(Object item) {
        SimpleSeries series = (Series)item;
        // Reads index 0 on every call, so the list must not be empty and its head must not change
        // until mapping ends; every item gets the same name.
        series.setCategoryName(((SeriesCategory)this.categories.get(0)).getCategoryName());
        return series;
    }
}
