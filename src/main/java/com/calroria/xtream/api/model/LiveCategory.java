package com.calroria.xtream.api.model;

/** A category of get_live_categories; CategoryMapper sets its type to "live". */
public class LiveCategory extends BaseCategory {
}
