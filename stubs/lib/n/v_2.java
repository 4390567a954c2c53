// Stand-in for androidx.appcompat.widget.AppCompatEditText under the shrinker's name n.v_2: the
// real edit text.
package n;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class v_2 extends AppCompatEditText {

    public v_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
