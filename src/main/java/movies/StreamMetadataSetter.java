/*
 * A per-stream consumer that stamps each loaded stream with the list fragment's adult flag and the
 * category name captured at construction.
 */
package movies;

import app.browse.SwitchCallback;

import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;

import java.util.function.Consumer;

public final class StreamMetadataSetter implements Consumer {
    public final SwitchCallback holder;
    public final String categoryName;

    public StreamMetadataSetter(SwitchCallback switchCallback, String str) {
        this.holder = switchCallback;
        this.categoryName = str;
    }

    @Override
    public final void accept(Object obj) {
        SimpleVodStream simpleVodStream = (VodStream) obj;
        // The holder's target is cast to MovieListFragment. The adult flag is read each time
        // accept runs, not when the setter is created.
        simpleVodStream.setIsAdult(((MovieListFragment) this.holder.target).isAdultCategory);
        simpleVodStream.setCategoryName(this.categoryName);
    }
}
