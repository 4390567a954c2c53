// Stand-in for com.squareup.picasso.RequestCreator under the shrinker's name ub.a0_2: holds a real RequestCreator of one shared Picasso.
package ub;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class a0_2 {
    private static Picasso picasso;

    /** deferred, as fit() sets it: the image is resized to the view when it is loaded. */
    public boolean c;

    public final RequestCreator real;

    public a0_2(RequestCreator real) {
        this.real = real;
    }

    /**
     * The shared Picasso, built once with Picasso.Builder (Picasso.get() needs a content
     * provider the manifest does not declare).
     */
    public static synchronized Picasso picasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    /** Picasso.load(url) on the shared Picasso. */
    public static a0_2 load(Context context, String url) {
        return new a0_2(picasso(context).load(url));
    }

    /** placeholder(resId). */
    public a0_2 d(int resId) {
        real.placeholder(resId);
        return this;
    }

    /** error(resId). */
    public a0_2 b(int resId) {
        real.error(resId);
        return this;
    }

    /** centerCrop(); Picasso crops only to a size, so the image is fitted to the view (deferred) as well. */
    public a0_2 a() {
        real.centerCrop();
        c = true;
        return this;
    }

    /** into(target). */
    public void c(ImageView target) {
        if (c) {
            real.fit();
        }
        real.into(target);
    }
}
