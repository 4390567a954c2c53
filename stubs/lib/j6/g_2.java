// Stand-in for BottomSheetDialog's own bottom-sheet callback under the shrinker's name j6.g_2:
// the real dialog installs its callback itself, so this only names its dialog.
package j6;

public final class g_2 {

    public final i dialog;

    public g_2(i dialog) {
        this.dialog = dialog;
    }
}
