package app.mediaview;

import androidx.media3.common.C;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calroria.mediaview.MediaView;

import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

import p1.o1_2;
import p1.p1_2;
import p1.q1_2;
import p1.s0_2;
import p1.t0_2;
import p1.u1_2;
import p1.x0_2;

import tasks.ReportSendTask;

public final class PlayerEventListener implements x0_2 {

    public final MediaView mediaView;
    public float lastVolume = 0;

    public PlayerEventListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void o(q1_2 tracksInfo) {
        boolean hasVideo = false;
        for (int i = 0; i < tracksInfo.a.size(); i++) {
            p1_2 trackGroupInfo = (p1_2) tracksInfo.a.get(i);

            if (trackGroupInfo.b.c == 2) hasVideo = true;
        }

        if (hasVideo) {
            mediaView.emptyView.setVisibility(View.GONE);
        } else {
            mediaView.emptyView.setVisibility(View.VISIBLE);
        }

        BaseMediaView.collectTracks(mediaView, tracksInfo);

        if (mediaView.listeners != null) {
            for (PlayerListener listener : mediaView.listeners) {
            }
        }
    }

    @Override
    public void T(o1_2 trackSelectionParameters) {
        if (mediaView.listeners != null) {
            for (PlayerListener listener : mediaView.listeners) {
            }
        }
    }

    @Override
    public void v(r1.c_2 cueGroup) {
        if (cueGroup.a.isEmpty()) mediaView.subtitleView.setText("");

        else if (((r1.b_2) cueGroup.a.get(0)).a != null) mediaView.subtitleView.setText(((r1.b_2) cueGroup.a.get(0)).a.toString());
    }

    @Override
    public void U(t0_2 playbackParameters) {
        if (playbackParameters.a != lastVolume) {
            if (mediaView.listeners != null) {
                for (PlayerListener listener : mediaView.listeners) {
                }
            }
        }
        lastVolume = playbackParameters.a;
    }

    @Override
    public void r() {
        mediaView.releaseLatch = null;
        mediaView.updateProgressLabels();

        if (mediaView.startQuality > 0 && mediaView.videoTracks != null) {
            TrackInfo target = new TrackInfo("");

            for (TrackInfo track : mediaView.videoTracks) {
                if (mediaView.startQuality == 1) {
                    if (track.getDisplayName().compareTo(target.getDisplayName()) > 0) target = track;

                } else if (mediaView.startQuality == 2) {
                    if (target.getDisplayName().isEmpty() || track.getDisplayName().compareTo(target.getDisplayName()) < 0) target = track;
                }
            }

            mediaView.setTrack(target);
        }

        if (mediaView.listeners != null) {
            for (PlayerListener listener : mediaView.listeners) {
            }
        }
    }

    @Override
    public void D(int state) {
        if (mediaView.player == null) return;

        if (state == 3) {
            if (mediaView.player.T0()) {
                long position = mediaView.player.p();

                if (position != C.TIME_UNSET && position > 45_000) {
                    mediaView.player.X();
                }
            }
        }
    }

    @Override
    public void W(boolean playing) {
        mediaView.updatePlayPauseButtons();

        if (playing) {
            mediaView.setLoadingVisible(false);

            if (mediaView.hideHandler == null) {
                mediaView.hideHandler = new Handler(Looper.getMainLooper());
            } else {
                mediaView.hideHandler.removeCallbacksAndMessages(null);
            }
            mediaView.hideHandler.post(mediaView.eventDispatcher);

        } else if (mediaView.player.H() == 2) {
            mediaView.setLoadingVisible(true);

            if (mediaView.listeners != null) {
                for (PlayerListener listener : mediaView.listeners) {
                }
            }

        } else {
            if (mediaView.hideHandler != null) {
                mediaView.hideHandler.removeCallbacksAndMessages(null);
            }
        }

        if (mediaView.listeners != null) {
            for (PlayerListener listener : mediaView.listeners) {
                if (listener != null) {
                    listener.onPlayingChanged(playing);
                    listener.onControlsVisibilityChanged(mediaView, playing);
                }
            }
        }
    }

    @Override
    public void b(u1_2 videoSize) {
        int height = videoSize.b;
        mediaView.currentVideoHeight = height;
        mediaView.currentVideoWidth = videoSize.a;

        if (mediaView.listeners != null) {
            for (PlayerListener listener : mediaView.listeners) {
                if (listener != null) {
                    listener.onQualityChanged(mediaView, mediaView.currentVideoHeight);
                }
            }
        }
    }

    @Override
    public void P(s0_2 error) {
        Throwable throwable = error.getCause();

        if (throwable != null) {
            throwable.printStackTrace();
        }

        if (mediaView.player == null || mediaView.playingContent == null) {
            if (mediaView.listeners != null) {
                for (PlayerListener listener : mediaView.listeners) {
                    if (listener != null) {
                        listener.onError("invalid stream");
                    }
                }
            }
            return;
        }

        if (error.t == 1002) {
            mediaView.player.X();
            mediaView.player.d();
            return;
        }

        if (mediaView.releaseLatch == null) {
            mediaView.releaseLatch = new CountDownLatch(Math.max(0, 1));
        }
        mediaView.releaseLatch.countDown();

        int i = -1;

        String url = mediaView.currentUrl;

        // Move on to the next segment URL, if any, before reporting the error
        try {
            i = mediaView.playingContent.getSegments().indexOf(url);

            if (mediaView.releaseLatch.getCount() <= 0) {
                if (mediaView.playingContent.getSegments().size() > ++i) {
                    mediaView.releaseLatch = new CountDownLatch(Math.max(0, 1));
                } else {
                    i = -1;
                }
            }

        } catch (Exception ignore) {}

        if (i >= 0) {
            String baseUrl = mediaView.playingContent.baseUrl;
            String segment = (String) mediaView.playingContent.getSegments().get(i);
            String label = mediaView.playingContent.label;

            MediaRequest request = new MediaRequest();
            request.headers = new LinkedHashMap<>();
            request.id = "";
            request.baseUrl = baseUrl;
            request.label = label;
            request.getSegments().add(segment);

            mediaView.mainHandler.postDelayed(new ReportSendTask(this, 29, request), mediaView.loadingDelayMs);

        } else {
            String m = throwable != null ? throwable.getMessage() : error.getMessage();

            if (mediaView.listeners != null) {
                for (PlayerListener listener : mediaView.listeners) {
                    if (listener != null) {
                        listener.onError(m);
                    }
                }
            }
        }
    }
}
