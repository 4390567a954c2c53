// Stand-in for DefaultTrackSelector's TrackInfo factory under the shrinker's name m2.l_2: d() lists the track
// infos of one group (renderer index, group, per-track support).
package m2;

import collect.view.a2_2;

import p1.j1_2;

public interface l_2 {
    a2_2 d(int rendererIndex, j1_2 trackGroup, int[] formatSupport);
}
