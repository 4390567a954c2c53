// Stand-in for androidx.media3.common.util.ListenerSet.Event under the shrinker's name s1.l_2.
package s1;

import androidx.media3.common.util.ListenerSet;

public interface l_2 extends ListenerSet.Event<Object> {
    @Override
    void invoke(Object listener);
}
