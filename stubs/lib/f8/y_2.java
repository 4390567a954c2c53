// Stand-in for com.google.firebase.components.ComponentContainer under the shrinker's name f8.y_2 (firebase
// components are not served): the argument of a component factory (z7.d_2); nothing is read from it.
package f8;

public interface y_2 {
}
