/*
 * Live TV screen with a category list, a channel grid, an EPG grid and a player that can go full
 * screen with a timed channel info panel. Choosing a category loads streams: "recent" from the
 * API, "fav" from FavoritesManager, anything else from the live repository. applyStreams puts a
 * list into channelAdapter and replays pendingStreamId. dispatchKeyEvent handles a full-screen
 * long press as a favorite toggle, swallows the matching key-up, then tries handleBack or
 * handleKeyEvent. In full screen, up and down step through channels and center either shows the
 * info panel or broadcasts a favorite toggle. onCreate registers a favorites receiver on
 * App.instance; onDestroy removes it and releases the player.
 */
package com.garmenix.stb.listview.activity;

import adapter.EpgAdapter;
import adapter.StreamAdapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseCategoryActivity;
import base.DelayedAction;
import base.FavoritesCallback;

import com.calroria.mediaview.TvMediaView;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.Epg;
import com.calroria.xtream.api.model.LiveStream;
import com.garmenix.stb.App;
import com.garmenix.stb.R;

import common.ActionCallback;
import common.ActionClickListener;
import common.ActionDismissListener;
import common.ActionReceiver;

import compat.ReceiverCompat;

import data.ApiCallback;
import data.FavoritesManager;
import data.StreamRepository;

import dialog.ChannelDialog;

import handler.CategoryLoadCallback;
import handler.EpgClickHandler;
import handler.ItemSelectedHandler;
import handler.PlayerActionListener;
import handler.StreamClickHandler;

import image.ImageRequest;

import listener.FocusHandler;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamsActivity extends BaseCategoryActivity {

    public static final int DEFAULT_SELECTION = 0;
    public TvMediaView player;
    public GridView channelGrid;
    public StreamAdapter channelAdapter;
    /**
     * Channel read by the info panel, the favorite checks, the playing-id marker and the favorite
     * toggles; full-screen key handling expects it to be set.
     */
    public LiveStream currentStream;
    public TextView titleText;
    public TextView subtitleText;
    /**
     * Bound to the epg_grid view and fed epgAdapter; the category list itself is categoryView,
     * handed to initCategories in onCreate.
     */
    public GridView categoryGrid;
    public EpgAdapter epgAdapter;
    public Handler epgHandler;

    public View infoPanel;
    public ImageView logoView;
    public ImageView catchupIcon;
    public ImageView favoriteIcon;
    public TextView nameText;
    public TextView epgTitleText;
    public TextView epgTimeText;
    public ProgressBar epgProgress;
    public View emptyView;
    // 1 quando a categoria atual é adulta
    public int adultCategory;

    /**
     * Each showChannelInfo call cancels this handler and creates a new one, so only the latest
     * 5-second timer stays pending.
     */
    public Handler hideInfoHandler;

    /**
     * Set when a full-screen long press of center or enter toggles a favorite, so the key-up that
     * follows is swallowed instead of also opening the panel or broadcasting a toggle.
     */
    private boolean longPressConsumed;

    public LiveStreamsActivity() {
        super(0);
    }

    /**
     * Cancels any pending timer first, then returns unless the player is full screen. It resets
     * every panel field to a placeholder, fills them from currentStream and the program epgAdapter
     * reports as current, and shows the panel with a 5-second delayed action.
     */
    public final void showChannelInfo() {
        // Cancelar qualquer ocultação pendente
        if (hideInfoHandler != null) {
            hideInfoHandler.removeCallbacksAndMessages(null);
        }
        hideInfoHandler = null;

        // Mostrar o painel apenas em tela cheia
        if (!player.fullScreen) {
            return;
        }

        // Limpar valores anteriores para evitar mostrar dados de uma stream para outra
        nameText.setText("---");
        epgTitleText.setText("---");
        epgTimeText.setText("---");
        logoView.setImageResource(R.drawable.icon_tv);
        favoriteIcon.setImageResource(R.drawable.icon_favorite_outlined);
        catchupIcon.setVisibility(View.GONE);
        epgProgress.setProgress(0);
        epgProgress.setVisibility(View.GONE);

        // Definir valores da stream atual
        nameText.setText(currentStream.getName());

        // Carregar imagem
        if (currentStream.getStreamIcon() != null && !currentStream.getStreamIcon().trim().isEmpty()) {
            // The icon loads only when the URL is non-blank; otherwise the icon_tv placeholder set
            // above stays.
            ImageRequest request = App.instance.getImageLoader().load(currentStream.getStreamIcon());

            request.fitToView = true;
            request.into(logoView);
        }

        // Mostrar ícone de catchup se aplicável
        if (currentStream.hasCatchup()) {
            catchupIcon.setVisibility(View.VISIBLE);
        }

        // Atualizar ícone favorito
        updateFavoriteIcon();

        android.util.Pair programPair = epgAdapter.getCurrentProgram();
        Epg program = (Epg) programPair.second;

        // Without a current program the title shows the no-EPG string and both time and progress
        // stay hidden.
        if (program == null) {
            epgTitleText.setText(getString(R.string.sidebar_list_recent_no_epg));
            epgTimeText.setVisibility(View.GONE);
            epgProgress.setVisibility(View.GONE);
        } else {
            epgTitleText.setText(program.getTitle());
            epgTimeText.setVisibility(View.VISIBLE);
            epgTimeText.setText(program.getFormattedStart() + " - " + program.getFormattedEnd());

            epgProgress.setVisibility(View.VISIBLE);
            // The percentage is truncated by the cast, so 37.9 shows as 37.
            epgProgress.setProgress((int) program.getProgressPercentage());
        }

        // Mostrar o painel
        if (infoPanel.getVisibility() == View.GONE)
            infoPanel.setVisibility(View.VISIBLE);
        hideInfoHandler = new Handler();
        hideInfoHandler.postDelayed(new DelayedAction(this, 1), 5000L);
    }

    /**
     * Back runs through a fixed priority. A visible panel is hidden. Full screen is left, with
     * DelayedAction 4 posted on channelGrid after 500 ms. A focused category or channel grid
     * finishes the activity at position 0 and otherwise jumps back to 0. Only when none apply does
     * it return false, so default back handling runs.
     */
    public final boolean handleBack() {
        // Se o painel está visível, fechar o painel primeiro
        if (infoPanel.getVisibility() == View.VISIBLE) {
            infoPanel.setVisibility(View.GONE);
            return true;
        }

        if (player.fullScreen) {
            // Se está em tela cheia, sair da tela cheia primeiro
            player.setFullScreen(false);

            channelGrid.postDelayed(new DelayedAction(this, 4), 500);
            return true;
        }

        // Se está na lista de categorias
        if (((GridView) categoryView).hasFocus()) {
            // No primeiro item, sair para o menu
            if (((GridView) categoryView).getSelectedItemPosition() == 0) {
                finish();
                return true;
            }

            // Retornar ao primeiro item
            ((GridView) categoryView).setSelection(0);
            return true;
        }

        // Se está na lista de canais
        if (channelGrid.hasFocus()) {
            // No primeiro item, sair para o menu
            if (channelGrid.getSelectedItemPosition() == 0) {
                finish();
                return true;
            }

            // Retornar ao primeiro item
            channelGrid.setSelection(0);
            return true;
        }

        return false;
    }

    /**
     * Acts only in full screen. Keys not handled there are forwarded to the ChannelDialog
     * instance, and false lets dispatchKeyEvent fall back to default dispatch.
     */
    public final boolean handleKeyEvent(KeyEvent event) {
        // Se está em tela cheia
        if (player.fullScreen) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
                    try {
                        // Up keys move to a higher position in the list through selectNextItem.
                        selectNextItem();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
                    try {
                        // Down keys move one position back with a floor of 0: position 3 goes to
                        // 2, and position 0 goes to -1 and is clamped to 0, so the first channel
                        // is clicked again. performItemClick runs the grid's item-click listener,
                        // the same path a user click takes.
                        if (channelAdapter != null && channelAdapter.items != null
                                && channelAdapter.items.size() != 0) {
                            int position = channelGrid.getSelectedItemPosition();
                            position--;
                            if (position <= 0)
                                position = 0;
                            channelGrid.setSelection(position);
                            channelGrid.smoothScrollToPosition(position);
                            channelGrid.performItemClick(null, position, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // With the panel already up, center or enter broadcasts a favorite toggle for
                    // the current stream id as a live stream; otherwise it opens the panel.
                    if (infoPanel.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent("ora.action.TOGGLE_FAVORITE");
                        intent.putExtra("STREAM_ID", currentStream.getStreamId().toString());
                        intent.putExtra("STREAM_TYPE", "STREAM_TYPE_LIVE");
                        sendBroadcast(intent);
                    } else {
                        showChannelInfo();
                    }
                    return true;
            }
        }
        ChannelDialog.getInstance(this).dispatchKeyEvent(event);
        return false;
    }

    /**
     * Steps forward with a ceiling at the last index. With 10 items, position 4 goes to 5, and 9
     * goes to 10 and is clamped to 9. With no selection (-1) it goes to 0. Empty or missing data
     * returns early.
     */
    public final void selectNextItem() {
        if (channelAdapter == null)
            return;
        if (channelAdapter.items == null)
            return;
        if (channelAdapter.items.size() == 0)
            return;
        int position = channelGrid.getSelectedItemPosition();
        position++;
        if (position >= channelAdapter.items.size() - 1)
            position = channelAdapter.items.size() - 1;
        channelGrid.setSelection(position);
        channelGrid.smoothScrollToPosition(position);
        channelGrid.performItemClick(null, position, position);
    }

    public final void updateFavoriteIcon() {
        FavoritesManager favorites = App.instance.getFavorites();

        // Looks up the "live-streams" section using the stream's getId() string.
        if (favorites.isFavorite("live-streams", currentStream.getId().toString())) {
            favoriteIcon.setImageResource(R.drawable.icon_favorite_filled);
        } else {
            favoriteIcon.setImageResource(R.drawable.icon_favorite_outlined);
        }
    }

    /**
     * emptyView is visible only when the adapter holds zero items.
     */
    public final void updateEmptyView() {
        if (channelAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        if (channelAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so it receives the activity explicitly. It replaces the items, clears the selected
     * position to -1 and marks the current stream as playing by its stream id. It then selects and
     * clicks the first stream whose getId() equals a non-blank pendingStreamId, and finally
     * updates emptyView.
     */
    public static void applyStreams(LiveStreamsActivity activity, List streams) {
        // Atualizar adapter
        activity.channelAdapter.setItems(streams);
        activity.channelAdapter.setSelectedPosition(-1);

        if (activity.currentStream != null) {
            activity.channelAdapter.setPlayingId(activity.currentStream.getStreamId().toString());
        }

        // Trocar de stream se há seleção pendente
        String pendingId = activity.pendingStreamId;
        if (pendingId != null && !pendingId.trim().isEmpty()) {
            // Only the first match is clicked; if none matches, the selection stays cleared.
            for (int i = 0; i < streams.size(); i++) {
                LiveStream stream = (LiveStream) streams.get(i);
                if (stream.getId().toString().equals(activity.pendingStreamId)) {
                    activity.channelGrid.setSelection(i);
                    activity.channelGrid.performItemClick(null, i, i);
                    break;
                }
            }
        }
        activity.updateEmptyView();
    }

    @Override
    public final void onCategorySelected(BaseCategory category) {
        // "recent" and "fav" return before the adult check below, so adultCategory keeps its
        // previous value for them.
        if (category.getCategoryId().equals("recent")) {
            showLoading();
            StreamRepository repository = App.instance.getStreamRepository();
            String accountId = App.instance.getCurrentServer().username;
            ActionCallback callback = new ActionCallback(16, this);
            // Recent streams are requested for the current server's username, and the reply goes
            // through ApiCallback to the activity's ActionCallback.
            repository.api.getRecentStreams(accountId).enqueue(new ApiCallback(repository, callback, 7));
            return;
        }
        if (category.getCategoryId().equals("fav")) {
            App.instance.getFavorites().loadFavorites("live-streams", new FavoritesCallback(this, 0));
            return;
        }
        // 1 when isAdult accepts the category name, otherwise 0; the loading indicator is shown
        // before the repository call.
        adultCategory = isAdult(category.getCategoryName()) ? 1 : 0;
        String categoryId = category.getCategoryId();
        String categoryName = category.getCategoryName();
        showLoading();
        App.instance.getLiveRepository().loadStreams(categoryId, new CategoryLoadCallback(this, categoryName, 4));
    }

    /**
     * Registered on App.instance rather than on the activity, so it outlives the view tree until
     * onDestroy unregisters it explicitly.
     */
    public final ActionReceiver favorite_receiver = new ActionReceiver(10,this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_streams);

        player = findViewById(R.id.live_player);
        channelGrid = findViewById(R.id.live_streams_grid);
        emptyView = findViewById(R.id.live_streams_empty);
        titleText = findViewById(R.id.live_streams_title);
        subtitleText = findViewById(R.id.live_streams_subtitle);
        categoryGrid = findViewById(R.id.epg_grid);

        infoPanel = findViewById(R.id.channel_info_panel);
        logoView = findViewById(R.id.channel_logo_preview);
        catchupIcon = findViewById(R.id.channel_catchup_icon);

        favoriteIcon = findViewById(R.id.channel_favorite_icon);
        nameText = findViewById(R.id.channel_name_preview);
        epgTitleText = findViewById(R.id.channel_epg_title);
        epgTimeText = findViewById(R.id.channel_epg_time);
        epgProgress = findViewById(R.id.channel_progress_bar);

        View searchBtn = findViewById(R.id.live_streams_search_btn);
        searchBtn.setOnClickListener(new ActionClickListener(7 , this));

        channelGrid.setOnItemClickListener(new StreamClickHandler(6, this));

        // The adapter is created only when none exists; it starts empty and uses item_stream_list
        // rows.
        if (channelAdapter == null) {
            channelAdapter = new StreamAdapter(this, new ArrayList<>(), R.layout.item_stream_list);
            channelGrid.setAdapter(channelAdapter);
        }

        epgAdapter = new EpgAdapter(this, new ArrayList<>(), 2);

        categoryGrid.setOnFocusChangeListener(new FocusHandler(4, this));
        categoryGrid.setOnItemSelectedListener(new ItemSelectedHandler(3, this));
        categoryGrid.setOnItemClickListener(new EpgClickHandler(6, this));
        categoryGrid.setAdapter(epgAdapter);

        player.setKeepScreenOn(true);
        player.setOnActionListener(new PlayerActionListener(1, this));

        ChannelDialog dialog = ChannelDialog.getInstance(this);
        dialog.setOnDismissListener(new ActionDismissListener(3, this));

        initCategories((GridView) findViewById(R.id.main_frame), "ACTION_SIMPLE_LIVE_LOADED");

        // Registrar o receiver de favoritos
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FAVORITE_LOAD");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above registration goes through ReceiverCompat on the application;
            // older releases call registerReceiver on it directly.
            ReceiverCompat.registerAppReceiver(App.instance, favorite_receiver, filter);
        } else {
            App.instance.registerReceiver(favorite_receiver, filter);
        }

        // Carregar favoritos imediatamente
        App.instance.getFavorites().loadFavorites("live-streams", null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the item click for the selected category each time the screen resumes; an index
        // of -1 (no selection) skips it.
        int index = ((GridView) categoryView).getSelectedItemPosition();
        if (index >= 0) {
            ((GridView) categoryView).performItemClick(null, index, 0L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The try absorbs the exception unregisterReceiver throws when the receiver is not
        // registered.
        try {
            App.instance.unregisterReceiver(favorite_receiver);
        } catch (Exception ignored) {
        }
        // The player is released after super.onDestroy.
        player.release();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Long press em tela cheia
            if (event.isLongPress() && player.fullScreen) {
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {

                    longPressConsumed = true;
                    App.instance.getFavorites().toggleFavorite(currentStream);
                    return true;
                }
            }

            // Apenas processar o evento no UP para evitar eventos duplicados
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return super.dispatchKeyEvent(event);
            }
            // O UP após um long press já tratado é consumido
            if (longPressConsumed && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                longPressConsumed = false;
                return true;
            }
            // Handle back
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (handleBack())
                    return true;
                return super.dispatchKeyEvent(event);
            }
            // Handle key event
            if (handleKeyEvent(event)) {
                return true;
            }
        } catch (Exception e) {
            // Registra exceções
            e.printStackTrace();
        }

        // Comportamento padrão se o evento não foi tratado
        return super.dispatchKeyEvent(event);
    }

}
