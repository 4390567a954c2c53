// Stand-in for com.google.firebase.components.ComponentFactory under the shrinker's name z7.d_2 (firebase
// components are not served): l(container) = create.
package z7;

public interface d_2 {
    Object l(f8.y_2 container);
}
