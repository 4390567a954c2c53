// The app's listener for a loaded stream list (implemented by app.movies.listeners.ListResultCallback).
package wa;

import java.util.List;

public interface ResultListener {
    void deliver(List items);
}
