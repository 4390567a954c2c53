/*
 * A Function used in stream pipelines that stamps each live or vod stream with one fixed category
 * name and adult flag, then returns the same object. A streamType of 0 selects the live branch,
 * and any other value selects vod.
 */
package app.sync;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;

import java.util.function.Function;

public final class StreamCategoryMapper implements Function {
    /**
     * Chooses the cast in apply: 0 expects LiveStream items, and any other value expects VodStream
     * items.
     */
    public final int streamType;
    public final boolean adult;
    public final BaseCategory category;

    public StreamCategoryMapper(boolean adult, BaseCategory category, int streamType) {
        this.streamType = streamType;
        this.adult = adult;
        this.category = category;
    }

    @Override
    public final Object apply(Object item) {
        switch(this.streamType) {
            case 0:
                SimpleLiveStream liveStream = (LiveStream)item;
                // The flag is stored as an int, with true giving 1 and false giving 0.
                liveStream.setIsAdult(this.adult ? 1 : 0);
                liveStream.setCategoryName(this.category.getCategoryName());
                return liveStream;
            default:
                // Every non-live type is cast to VodStream, so passing a live item with streamType
                // 1 throws ClassCastException.
                SimpleVodStream vodStream = (VodStream)item;
                vodStream.setIsAdult(this.adult ? 1 : 0);
                vodStream.setCategoryName(this.category.getCategoryName());
                return vodStream;
        }
    }
}
