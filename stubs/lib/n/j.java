// Stand-in for androidx.appcompat.widget.ActionMenuPresenter under the shrinker's name n.j:
// v = its menu, x = the presenter callback. Plain holder.
package n;

public final class j {

    public m.l_2 v;
    public m.w_2 x;
}
