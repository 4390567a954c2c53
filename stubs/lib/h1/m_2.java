// Stand-in for the ActivityResultLauncher a Fragment's registerForActivityResult returns, under
// the shrinker's name h1.m_2: a(intent) = launch; hands on to the real launcher.
package h1;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public final class m_2 extends e.h_2<Intent> {

    public m_2(ActivityResultLauncher<Intent> real) {
        super(real);
    }
}
