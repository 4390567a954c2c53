// Stand-in for androidx.appcompat.app.AlertDialog under the shrinker's name h.e_2: the real
// AlertDialog; y stands for its controller (message and buttons are handed on to the dialog).
package h;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class e_2 extends AlertDialog {

    public final d_2 y = new d_2(this);

    public e_2(Context context) {
        super(context);
    }

    public e_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A message written to y.e before show() is handed to the dialog before its layout is made.
        if (y.e != null) {
            setMessage(y.e);
        }
        super.onCreate(savedInstanceState);
        y.v = (TextView) findViewById(android.R.id.message);
    }
}
