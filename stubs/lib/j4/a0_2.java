// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter under the shrinker's name j4.a0_2:
// the real adapter; hooks a = getItemCount, c = onBindViewHolder, d = onCreateViewHolder (the view
// type is not used); field a = its observers, a.b() = notifyDataSetChanged.
package j4;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a0_2 extends RecyclerView.Adapter<x0_2> {

    public final Observers a = new Observers(this);

    public abstract int a();

    public abstract void c(x0_2 holder, int position);

    public abstract x0_2 d(ViewGroup parent);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(x0_2 holder, int position) {
        c(holder, position);
    }

    @Override
    public final x0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return d(parent);
    }

    /** The adapter's observers: b() tells them the whole data set changed. */
    public static final class Observers {
        private final a0_2 adapter;

        Observers(a0_2 adapter) {
            this.adapter = adapter;
        }

        public void b() {
            adapter.notifyDataSetChanged();
        }
    }
}
