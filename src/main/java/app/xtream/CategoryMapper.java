/*
 * Sets a type string on a category object chosen by a fixed mode, so categories from different
 * endpoints can be told apart after mapping. ContentCallback uses mode 0 for series and 1 for
 * live, and MediaCallback uses mode 2 for VOD.
 */
package app.xtream;

import com.calroria.xtream.api.model.LiveCategory;
import com.calroria.xtream.api.model.SeriesCategory;
import com.calroria.xtream.api.model.VodCategory;

import java.util.function.Function;

public final class CategoryMapper implements Function {
	public final int mode;

	public CategoryMapper(int mode) {
		this.mode = mode;
	}

	@Override
	public final Object apply(Object item) {
		switch (mode) {
			case 0:
				SeriesCategory seriesCategory = (SeriesCategory) item;
				seriesCategory.setType("series");
				return seriesCategory;

			case 1:
				LiveCategory liveCategory = (LiveCategory) item;
				liveCategory.setType("live");
				return liveCategory;

			case 2:
				VodCategory vodCategory = (VodCategory) item;
				vodCategory.setType("vod");
				return vodCategory;

			// Any other mode counts the one bits of an Integer item, e.g. 5 gives 2.
			default:
				return Integer.bitCount((Integer) item);
		}
	}
}
