/*
 * Acts on VodDetailFragment's vodStream and vodInfo as they are at click time, so trailer clicks
 * made before the info arrives only show the toast.
 */
package app.series2;

import android.view.View;

import com.garmenix.stb.App;

import info.InfoCallback;

import collect.view.TaggedAdapter;

/**
 * Detail screen buttons. Mode 0 opens the player, mode 1 plays the trailer, and any other mode
 * toggles the stream as a favourite.
 */
public final class VodDetailClickListener implements View.OnClickListener
{
    public final int mode;
    public final VodDetailFragment owner;

    public VodDetailClickListener(final VodDetailFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final VodDetailFragment owner = this.owner;
                // Hands the stream to InfoCallback.startPlayback together with a TaggedAdapter of
                // code 27 bound to the fragment.
                InfoCallback.startPlayback(owner.i(), owner.vodStream, new TaggedAdapter(27, owner));
                break;
            }
            case 1: {
                final VodDetailFragment owner = this.owner;
                // A whitespace-only trailer counts as none.
                if (owner.vodInfo != null && owner.vodInfo.getInfo() != null && owner.vodInfo.getInfo().getYoutubeTrailer() != null && !owner.vodInfo.getInfo().getYoutubeTrailer().trim().isEmpty()) {
                    App.instance.playYoutubeTrailer(owner.vodInfo.getInfo().getYoutubeTrailer());
                    break;
                }
                owner.showToast("No trailer for this item.");
                break;
            }
            default: {
                final VodDetailFragment owner = this.owner;
                // The icon is left alone here; the fragment redraws it when onFavoriteLoad is
                // called.
                App.instance.getStreamSyncHelper().toggleFavorite(owner.vodStream);
                break;
            }
        }
    }
}
