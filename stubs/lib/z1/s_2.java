// Stand-in for androidx.media3.exoplayer.audio.AudioRendererEventListener under the shrinker's name z1.s_2.
package z1;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public interface s_2 extends AudioRendererEventListener {
}
