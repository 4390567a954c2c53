/*
 * Writes one fixed category name onto each element it is given, with kind choosing the element
 * type. Kind 0 sets a SortedCategory's type; 1, 3 and 6 set a LiveStream's category name; 4 sets a
 * VodStream's; 2, 5 and any other value set a Series'. An element of another type throws
 * ClassCastException.
 */
package com.garmenix.lib.api;

import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.lib.api.model.SortedCategory;

import java.util.function.Consumer;

public final class CategoryNameConsumer implements Consumer {
	public final int kind;
	public final String categoryName;

	public CategoryNameConsumer(String categoryName, int kind) {
		this.kind = kind;
		this.categoryName = categoryName;
	}

	@Override
	public void accept(Object p0) {
		switch (kind) {
			case 0:
				((SortedCategory) p0).setType(categoryName);
				return;
			case 1:
				((LiveStream) p0).setCategoryName(categoryName);
				return;
			case 2:
				((Series) p0).setCategoryName(categoryName);
				return;
			case 3:
				((LiveStream) p0).setCategoryName(categoryName);
				return;
			case 4:
				((VodStream) p0).setCategoryName(categoryName);
				return;
			case 5:
				((Series) p0).setCategoryName(categoryName);
				return;
			case 6:
				((LiveStream) p0).setCategoryName(categoryName);
				return;
			default:
				((Series) p0).setCategoryName(categoryName);
				return;
		}
	}
}
