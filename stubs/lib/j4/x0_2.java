// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder under the shrinker's name
// j4.x0_2: the real view holder; a = itemView, b() = its adapter position.
package j4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class x0_2 extends RecyclerView.ViewHolder {

    public final View a;

    public x0_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int b() {
        return getBindingAdapterPosition();
    }
}
