// Stand-in for media3's extractor SEI consumer (ReorderingSeiMessageQueue.SeiConsumer) under the shrinker's
// name r2.g_2: b() consumes one SEI message.
package r2;

import s1.s_2;

public interface g_2 {
    void b(long presentationTimeUs, s_2 seiBuffer);
}
