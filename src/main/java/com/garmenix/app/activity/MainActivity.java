/*
 * Runs the main screen. Tagged nav items and two view-type buttons decide which content fragment
 * fills the container, and header buttons open search, settings, the server list or a content
 * refresh. onCreate wires the listeners and sets the title from the session server. It then clicks
 * the group view type and the first nav item so a screen shows at once. The chosen view type and
 * nav item are kept in fields, and changing the view type clicks the nav item again so the
 * fragment matches. Refresh, search and nav clicks first check that the session server has a
 * non-blank url, and otherwise fall back to the server list.
 */
package com.garmenix.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.calroria.xtream.XtreamServer;
import com.calroria.xtream.data.ContentDownloadService;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.fragment.ListsFragment;
import com.garmenix.app.fragment.LiveHorizontalCategoryFragment;
import com.garmenix.app.fragment.LiveVerticalCategoryFragment;
import com.garmenix.app.fragment.MoviesHorizontalCategoryFragment;
import com.garmenix.app.fragment.MoviesVerticalCategoryFragment;
import com.garmenix.app.fragment.RecentFragment;
import com.garmenix.app.fragment.SeriesHorizontalCategoryFragment;
import com.garmenix.app.fragment.SeriesVerticalCategoryFragment;
import com.garmenix.app.fragment.ServersFragment;

public class MainActivity extends BaseActivity
{

    private ImageView btnCategoryView, btnGroupView;
    private LinearLayout layoutNav;
    /**
     * Last nav item passed to onNavItemClick. It stays null until the first one, and
     * onViewTypeClick clicks it again so the screen follows a new view type.
     */
    private View selectedNav;
    /**
     * View-type button last passed to onViewTypeClick. Its tag, "group" or "category", picks
     * vertical or horizontal fragments. It must be set before onNavItemClick runs, because that
     * method reads its tag without a null check.
     */
    private View selectedViewType;
    private TextView txtTitle, txtSubTitle;
    /**
     * Shown while the download reports "downloading" and hidden on "finished" or "error"; see
     * onContentDownloadProgress.
     */
    private View layoutDownloadProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnCategoryView = findViewById(R.id.btnCategoryView);
        btnGroupView = findViewById(R.id.btnGroupView);
        layoutNav = findViewById(R.id.layoutNav);
        txtTitle = findViewById(R.id.txtTitle);
        txtSubTitle = findViewById(R.id.txtSubTitle);

        layoutDownloadProgress = findViewById(R.id.layoutDownloadProgress);

        layoutDownloadProgress.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the download screen only while the download service is running, so tapping
                // a stale bar does nothing.
                if (App.get().isServiceRunning(ContentDownloadService.class))
                    startActivity(new Intent(MainActivity.this, ContentDownloadActivity.class));
            }
        });

        findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Without a server url there is nothing to refresh, so the user is sent to the
                // server list with no nav item marked. The same guard is repeated for search and
                // nav clicks.
                if (!checkServer())
                {
                    longToast("No Playlist Selected!");
                    resetNav();
                    showFragment(new ServersFragment(), R.id.fragmentContainer);
                    return;
                }

                confirm("Update content", "You are about to download/update playlist content. This process may take some time. Do you wish to proceed?", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Runs only after the user confirms. Any running download is stopped, then
                        // a new one is started for the current session server.
                        App.get().stopContentDownloadService();

                        XtreamServer server = App.get().getSessionHelper().getServer();
                        App.get().startContentDownloadService(server);
                    }
                });
            }
        });

        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!checkServer())
                {
                    longToast("No Playlist Selected!");
                    resetNav();
                    showFragment(new ServersFragment(), R.id.fragmentContainer);
                    return;
                }

                // Cancels the Xtream API's outstanding requests before leaving for search, as
                // onNavItemClick does before it swaps fragments.
                App.get().getXtreamApi().cancelAll();
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });

        findViewById(R.id.btnServers).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showFragment(new ServersFragment(), R.id.fragmentContainer);
            }
        });

        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        // Back always asks before exiting instead of popping the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                showExit();
            }
        });

        App.get().resetXtreamApi();

        try
        {
            // Falls back to an empty title if anything throws, for example when getServer()
            // returns null and reading name fails.
            setTitle(App.get().getSessionHelper().getServer().name);
        }
        catch (Exception e)
        {
            setTitle("");
        }

        // Order matters: the view type must be picked before the first nav item is clicked,
        // because onNavItemClick reads selectedViewType.
        btnGroupView.performClick();
        layoutNav.getChildAt(0).performClick();

        OffersActivity.checkOffers();
    }

    @Override
    public void onContentDownloadProgress(Intent data)
    {
        // Actions other than these three, and a missing one, are ignored.
        if (data.getStringExtra("ACTION") == null)
            return;
        // On "error" the bar is hidden and the MESSAGE extra is shown as a short toast.
        switch (data.getStringExtra("ACTION"))
        {
            case "downloading":
                layoutDownloadProgress.setVisibility(View.VISIBLE);
                break;

            case "finished":
                layoutDownloadProgress.setVisibility(View.GONE);
                break;

            case "error":
                layoutDownloadProgress.setVisibility(View.GONE);
                Toast.makeText(this, data.getStringExtra("MESSAGE"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Clears the tint from both view-type buttons, then tints only the clicked one with the
     * primary color. The view must be an ImageView. If a nav item was already chosen, it is
     * clicked again so its screen is rebuilt for the new type.
     */
    public void onViewTypeClick(View view)
    {
        selectedViewType = view;
        btnCategoryView.setColorFilter(null);
        btnGroupView.setColorFilter(null);
        ((ImageView) selectedViewType).setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN));

        if (selectedNav != null)
            selectedNav.performClick();
    }

    /**
     * Blank or missing tags are ignored. A valid tag clears every selection marker, records the
     * view and shows a fragment picked by tag and view type. For example, "movies" with view type
     * "group" shows MoviesVerticalCategoryFragment. "recent" and "list" ignore the view type. An
     * unknown tag, or a view type other than "group" or "category", changes no fragment, but the
     * item is still recorded and marked.
     */
    public void onNavItemClick(View view)
    {
        Object tagObj = view.getTag();
        if (tagObj == null || tagObj.toString().trim().isEmpty())
            return;

        if (!checkServer())
        {
            longToast("No Playlist Selected!");
            resetNav();
            showFragment(new ServersFragment(), R.id.fragmentContainer);
            return;
        }

        resetNav();
        App.get().getXtreamApi().cancelAll();
        selectedNav = view;

        String viewType = selectedViewType.getTag().toString();

        switch (tagObj.toString())
        {
            case "live":
                if (viewType.equals("group"))
                    showFragment(new LiveVerticalCategoryFragment(), R.id.fragmentContainer);

                else if (viewType.equals("category"))
                    showFragment(new LiveHorizontalCategoryFragment(), R.id.fragmentContainer);

                break;

            case "movies":
                if (viewType.equals("group"))
                    showFragment(new MoviesVerticalCategoryFragment(), R.id.fragmentContainer);

                else if (viewType.equals("category"))
                    showFragment(new MoviesHorizontalCategoryFragment(), R.id.fragmentContainer);

                break;

            case "series":
                if (viewType.equals("group"))
                    showFragment(new SeriesVerticalCategoryFragment(), R.id.fragmentContainer);

                else if (viewType.equals("category"))
                    showFragment(new SeriesHorizontalCategoryFragment(), R.id.fragmentContainer);

                break;

            case "recent":
                showFragment(new RecentFragment(), R.id.fragmentContainer);
                break;

            case "list":
                showFragment(new ListsFragment(), R.id.fragmentContainer);
                break;
        }

        ((ViewGroup) view).getChildAt(1).setVisibility(View.VISIBLE);
    }

    /**
     * Looks for nav items by tag and passes each match to onNavItemClick. With duplicate tags
     * every match is clicked in order, so the last one ends up selected.
     */
    public final void clickNavItem(String tag)
    {
        for (int i = 0; i < layoutNav.getChildCount(); i++)
        {
            View child = layoutNav.getChildAt(i);
            if (child.getTag() != null && child.getTag().toString().equals(tag))
                onNavItemClick(child);
        }
    }

    public void setTitle(String title)
    {
        setTitle(title, "");
    }

    public void setTitle(String title, String subTitle)
    {
        txtTitle.setText(title);
        setSubTitle(subTitle);
    }

    /**
     * Prefixes a non-blank subtitle with a dash, so "Movies" becomes "- Movies". Null or blank
     * values are set unchanged.
     */
    public void setSubTitle(String subTitle)
    {
        String str = subTitle;
        if (str != null && !str.trim().isEmpty())
            str = "- " + str;

        txtSubTitle.setText(str);
    }

    /**
     * Casts every nav child to ViewGroup and hides its second child, so no nav item appears
     * selected.
     */
    private void resetNav()
    {
        for (int i = 0; i < layoutNav.getChildCount(); i++)
        {
            ViewGroup child = (ViewGroup) layoutNav.getChildAt(i);
            child.getChildAt(1).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the exit dialog from a custom layout and makes the window background transparent so
     * only that layout shows. No dismisses it. Yes calls finishAffinity, which finishes this
     * activity and those below it in the task. Any failure is only printed.
     */
    private void showExit()
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.layout_dialog);
            builder.setCancelable(true);

            AlertDialog dialog = builder.show();

            View decorView = dialog.getWindow().getDecorView();
            decorView.setBackgroundColor(Color.TRANSPARENT);

            decorView.findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });

            decorView.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    finishAffinity();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A session server counts as usable only when it exists and its url has text after trimming.
     */
    private boolean checkServer()
    {
        XtreamServer server = App.get().getSessionHelper().getServer();
        return server != null && server.url != null && !server.url.trim().isEmpty();
    }

}
