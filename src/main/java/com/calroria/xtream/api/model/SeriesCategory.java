package com.calroria.xtream.api.model;

/** A category of get_series_categories; CategoryMapper sets its type to "series". */
public class SeriesCategory extends BaseCategory {
}
