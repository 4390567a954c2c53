// Stand-in for com.google.firebase.inject.Provider under the shrinker's name y8.b_2 (firebase components are
// not served).
package y8;

public interface b_2<T> {
    T get();
}
