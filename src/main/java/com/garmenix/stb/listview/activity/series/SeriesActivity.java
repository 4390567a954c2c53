/*
 * Defines a CategoryActivity subclass that adds two public fields and no methods, so all its
 * behavior comes from the parent activity.
 */
package com.garmenix.stb.listview.activity.series;

import adapters.SeriesAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import callbacks.FavoritesCallback;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.Series;
import com.garmenix.stb.App;
import com.garmenix.stb.R;

import common.ClickHandler;
import common.ResultHandler;

import data.HistoryCallback;
import data.HistoryManager;

import listeners.CategoryLoadHandler;
import listeners.ItemClickHandler;

import screens.CategoryActivity;

import tasks.DeferredTask;

import java.util.ArrayList;
import java.util.List;

public class SeriesActivity extends CategoryActivity {

    /**
     * Nothing in this class assigns it, so it stays null until outside code sets it.
     */
    public GridView gridView;
    public u_2Holder unusedHolder;
}
