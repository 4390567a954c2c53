package com.calroria.xtream.api.model;

/** A category of get_vod_categories; CategoryMapper sets its type to "vod". */
public class VodCategory extends BaseCategory {
}
