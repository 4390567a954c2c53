/*
 * Caches a guide row's catch-up and playing icons and its time and title texts.
 */
package app.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class EpgViewHolder{

    public ImageView catchupIcon, nowPlayingIcon;
    public TextView timeText, titleText;
}
