package app.scope;

/**
 * A {@link javax.inject.Provider} implementation which memoizes the value returned by a specified delegate
 * {@link Provider}. The delegate's {@code get()} method is normally hit only once. Synchronization is
 * handled such that the provider can be concurrently accessed. Before the value is initialized, threads
 * will block to acquire the lock. Afterward, due to safe publication, threads will safely access the
 * value without needing to acquire the lock.
 */

public final class ScopedProvider implements javax.inject.Provider {

  /**
   * Sentinel compared by identity, so any value the delegate returns, null included, is cached
   * once stored.
   */
  public static final Object UNINITIALIZED = new Object();

  /** Safe publication of the instance happens through volatile. */
  public volatile Provider delegate;

  public volatile Object instance;

  public static javax.inject.Provider of(Provider delegate) {
    if ((Object) delegate instanceof ScopedProvider) {
      return delegate;
    }

    ScopedProvider scopedProvider = new ScopedProvider();
    scopedProvider.instance = UNINITIALIZED;
    scopedProvider.delegate = delegate;
    return scopedProvider;
  }

  @Override
  public Object get() {
    // Local variable allows us to only go through volatile reads once.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock, because another thread may have stored the value while this
        // one waited.
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // A recursive call from the delegate may already have stored a value.
          Object currentInstance = instance;
          // A recursive call that stored the same object is accepted; only a different object is
          // an error.
          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
          }
          instance = result;
          // Once the value is stored, instance is no longer the sentinel, so the delegate is never
          // called again and can be released.
          delegate = null;
        }
      }
    }
    return result;
  }
}
