/*
 * Gives an int sort key: kind 0 reads a SortedCategory's category order, and any other kind takes
 * the size of a List.
 */
package com.garmenix.lib.api;

import com.garmenix.lib.api.model.SortedCategory;

import java.util.List;
import java.util.function.ToIntFunction;

public final class CategoryOrderFunction implements ToIntFunction {
	public final int kind;

	public CategoryOrderFunction(int kind) {
		this.kind = kind;
	}

	@Override
	public int applyAsInt(Object item) {
		switch (kind) {
		    case 0:
			    return ((SortedCategory) item).getCategoryOrder();
		    default:
			    return ((List) item).size();
		}
	}
}
