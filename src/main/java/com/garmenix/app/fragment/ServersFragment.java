/*
 * Shows the user's playlists as a vertical list whose first row is always a blank Server standing
 * for the "add playlist" entry, with real servers from index 1 onward. The list is loaded from the
 * backend on every resume, and rows dispatch to add, select, delete or info actions. Selecting a
 * server first asks the streaming server for its status, then PATCHes the backend record and
 * stores it as the session server before switching to the "live" screen. A broadcast receiver on
 * the application context watches content-download broadcasts and toggles the adapter's updating
 * state.
 */
package com.garmenix.app.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.xtream.XtreamServer;
import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.Status;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.activity.ServerAddActivity;
import com.garmenix.app.adapter.ServersAdapter;
import com.garmenix.lib.api.ApiListener;
import com.garmenix.lib.api.model.Server;

import java.util.ArrayList;
import java.util.List;

public class ServersFragment extends BaseFragment {

    private RecyclerView recyclerServers;
    /**
     * Holds the rows shown; index 0 is the placeholder Server added in onViewCreated and again in
     * bindServers, so the positions the listener receives are shifted by one against the backend
     * list.
     */
    private ServersAdapter serversAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_servers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerServers = view.findViewById(R.id.recyclerServers);
        recyclerServers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Clicks arrive with adapter positions, so position 0 always means the placeholder row and
        // never a stored server.
        serversAdapter = new ServersAdapter(new ArrayList<>(), new ServersAdapter.ServerClickListener() {
            @Override
            public void onServerClick(Server server, int position) {
                // The first item is the "add playlist" entry
                if (position == 0) {
                    startActivity(new Intent(getActivity(), ServerAddActivity.class));
                } else {
                    selectServer(server);
                }
            }

            @Override
            public void onRemoveClick(Server server, int position) {
                // The id is passed in string form because the delete endpoint takes it as a URL
                // path segment.
                deleteServer(server.getId().toString());
            }

            @Override
            public void onInfoClick(Server server, int position) {
                showServerInfo(server);
            }
        });
        // Adding the placeholder before the first load lets the add entry show while getServers is
        // still running; bindServers later replaces the whole list.
        serversAdapter.addItem(new Server());
        recyclerServers.setAdapter(serversAdapter);

        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach downloadReceiver; the state it reports travels in
        // the ACTION and MESSAGE extras.
        filter.addAction("CONTENT_DOWNLOAD_PROGRESS");

        // From API 33 a receiver registered at runtime must state whether it is exported, so the
        // three-argument overload is used there and the older two-argument one below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            App.get().registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            App.get().registerReceiver(downloadReceiver, filter);
        }

        setSubTitle("Playlists");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume makes a playlist added in ServerAddActivity appear once that
        // screen closes.
        getServers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, and that exception is
        // swallowed here.
        try {
            App.get().unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {
        }
    }

    private void getServers() {
        // The spinner is turned off only in onComplete, which this code relies on to end both the
        // success and the error path.
        showLoading(true);
        App.get().getApiFactory().getServers(new ApiListener() {
            @Override
            public void onGetServers(List<Server> servers) {
                bindServers(servers);
            }

            @Override
            public void onError(int code, Throwable t) {
                longToast(t.getMessage());
            }

            @Override
            public void onComplete() {
                showLoading(false);
            }
        });
    }

    private void bindServers(List<Server> servers) {
        // Mutates the list it receives: with two servers the adapter gets three items, the
        // placeholder at 0 and the servers at 1 and 2, which keeps the listener's position == 0
        // check valid.
        servers.add(0, new Server());
        serversAdapter.setItems(servers);
    }

    private void deleteServer(final String serverId) {
        // The delete request is issued from the dialog's click listener, so nothing is sent until
        // confirm invokes that listener.
        confirm("Delete Playlist", "You are about to delete selected playlist, Are you sure?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoading(true);
                App.get().getApiFactory().deleteServer(serverId, new ApiListener() {
                    @Override
                    public void onDeleteServer() {
                        // The session server is cleared and the title reset whichever playlist was
                        // deleted, and the list is then fetched again.
                        App.get().getSessionHelper().removeServer();
                        setTitle("---");
                        getServers();
                    }

                    @Override
                    public void onError(int code, Throwable t) {
                        longToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        showLoading(false);
                    }
                });
            }
        });
    }

    private void showServerInfo(Server server) {
        // Each field goes on its own line, and the password line ends with a blank line.
        String message = "Url: " + server.getDomain() + "\n";
        message += "UserName: " + server.getUsername() + "\n";
        message += "Password: " + server.getPassword() + "\n\n";

        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog)
                .setTitle("Playlist Info")
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void getServerStatus(final Server server) {
        showLoading(true);
        // The client comes from App with this server's domain and credentials, and the same
        // username and password are passed again to the status call.
        App.get().resetXtreamApi();
        App.get().getXtreamApi(server.getDomain(), server.getUsername(), server.getPassword()).getServerStatus(server.getUsername(), server.getPassword(), new XtreamApiListener() {
            @Override
            public void onGetServerStatus(Status status) {
                // An expired account only shows a toast; the server is neither updated nor stored
                // in the session, so the screen stays on the list.
                if (status.getUserInfo().isExpired()) {
                    longToast("You can't use this playlist. Playlist is Expired");
                } else {
                    // Expiry date and allowed output formats are copied into the Server before it
                    // is PATCHed, so the backend record carries the latest status values.
                    server.setExpiryDate(status.getUserInfo().getFormattedExpDate());
                    server.setOutputFormat(status.getUserInfo().getAllowedOutputFormats());
                    updateSelectedServerStatus(server);
                }
            }

            @Override
            public void onError(int code, Throwable t) {
                longToast(t.getMessage());
            }

            @Override
            public void onComplete() {
                showLoading(false);
            }
        });
    }

    private void updateSelectedServerStatus(final Server server) {
        showLoading(true);
        App.get().getApiFactory().updateServer(server, new ApiListener() {
            @Override
            public void onUpdateServer(Server updatedServer) {
                // The session server is built from the local server object, which holds the status
                // fields; from the response only the name is used, for the title.
                XtreamServer xtreamServer = new XtreamServer(server.getId().toString(), server.getName(), server.getDomain(), server.getUsername(), server.getPassword());
                xtreamServer.setOutputFormats(server.getOutputFormat());
                App.get().getSessionHelper().setServer(xtreamServer);
                App.get().resetXtreamApi();
                setTitle(updatedServer.getName());
                // Clearing the start stream and category ids means the live screen opens with
                // neither preset.
                App.get().setStartStreamId("");
                App.get().setStartCategoryId("");
                serversAdapter.refresh();
                // The adapter is refreshed before navigation so the list reflects the new
                // selection.
                clickNavItem("live");
            }

            @Override
            public void onError(int code, Throwable t) {
                longToast(t.getMessage());
            }

            @Override
            public void onComplete() {
                showLoading(false);
            }
        });
    }

    /**
     * Selection always goes through the status check, so an expired playlist can never become the
     * session server this way.
     */
    private void selectServer(Server server) {
        getServerStatus(server);
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "finished" and "error" end the updating state; any other ACTION value is treated as
            // download progress. Broadcasts without an ACTION extra are ignored.
            String action = intent.getStringExtra("ACTION");
            if (action == null) {
                return;
            }
            // A null ACTION has already returned, so switching on the String cannot throw here.
            switch (action) {
                case "finished":
                    serversAdapter.setUpdating(false);
                    Toast.makeText(App.get(), "Content download finished", Toast.LENGTH_SHORT).show();
                    break;
                case "error":
                    serversAdapter.setUpdating(false);
                    // The toast shows whatever MESSAGE the broadcaster supplied.
                    String error = intent.getStringExtra("MESSAGE");
                    Toast.makeText(App.get(), error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    serversAdapter.setUpdating(true);
                    break;
            }
        }
    };
}
