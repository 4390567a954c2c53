// Stand-in for androidx.appcompat.app.AlertController.AlertParams (AlertDialog.Builder's params)
// under the shrinker's name h.b_2: i = layout id of the custom view; the builder that owns it
// applies it when it makes the dialog.
package h;

public class b_2 {

    public int i;
}
