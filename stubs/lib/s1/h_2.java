// Stand-in for androidx.media3.common.util.Consumer under the shrinker's name s1.h_2.
package s1;

import androidx.media3.common.util.Consumer;

public interface h_2 extends Consumer<Object> {
    @Override
    void accept(Object value);
}
