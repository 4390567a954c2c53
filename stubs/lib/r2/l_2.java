// Stand-in for androidx.media3.extractor.DefaultExtractorsFactory under the shrinker's name r2.l_2: holds the
// real factory.
package r2;

import androidx.media3.extractor.DefaultExtractorsFactory;

public class l_2 {
    public final DefaultExtractorsFactory real = new DefaultExtractorsFactory();
}
