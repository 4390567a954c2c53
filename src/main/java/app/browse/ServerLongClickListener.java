/*
 * Turns a long press on a playlist row into a delete confirmation for one of three screens chosen
 * by kind: 0 a ServersFragment, 1 one ServersActivity, and anything else the other
 * ServersActivity. Row 0 can never be deleted, and a long press there returns false so normal
 * handling continues. For other rows the Server's id, as a string, goes with the owner to a
 * ConfirmClickListener whose last argument is 1, 2 or 3 depending on the screen.
 */
package app.browse;

import android.view.View;
import android.widget.AdapterView;

import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.vcompact.activity.ServersActivity;
import app.dispatch.ConfirmClickListener;

public final class ServerLongClickListener implements AdapterView.OnItemLongClickListener {

    public ServerLongClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returning true consumes the long press, so no item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                ServersFragment f = (ServersFragment) target;
                if (position == 0) {
                    return false;
                } else {
                    String uuid = ((Server) f.serverAdapter.getItem(position)).getId().toString();
                    f.showAlert("Delete Playlist",
                            "You are about to delete selected playlist, Are you sure?",
                            new ConfirmClickListener(f, uuid, 1));
                    return true;
                }
            }
            case 1: {
                ServersActivity activity = (ServersActivity) target;
                if (position == 0) {
                    int flag = ServersActivity.defaultFlag;
                    return false;
                }

                String uuid = ((Server) activity.serverAdapter.getItem(position)).getId().toString();
                activity.showAlertDialog("Delete Playlist",
                        "You are about to delete selected playlist, Are you sure?",
                        new ConfirmClickListener(activity,
                                uuid,
                                2));
                return true;
            }
            default: {
                com.garmenix.stb.vhub.activity.ServersActivity activity = (com.garmenix.stb.vhub.activity.ServersActivity) target;
                if (position == 0) {
                    int flag = com.garmenix.stb.vhub.activity.ServersActivity.DEFAULT_VALUE;
                    return false;
                }

                String uuid = ((Server) activity.serversAdapter.getItem(position)).getId().toString();
                activity.showAlertDialog("Delete Playlist",
                        "You are about to delete selected playlist, Are you sure?",
                        new ConfirmClickListener(activity,
                                uuid,
                                3));
                return true;
            }
        }
    }

    public final int kind;
    /**
     * Cast according to kind on each long press; a target that does not match its kind throws
     * ClassCastException.
     */
    public final Object target;
}
