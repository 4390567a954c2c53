package ui.dialog;

/**
 * The answer of ContinueWatchingDialog: opens the player for the dialog's MediaRequest from its
 * startOffset, which the dialog has set by then (the saved position for "Watch from", 0 for
 * "Start over" or when the saved position is 60 s or less).
 */
public interface ContinueWatchingCallback {
    void openPlayer();
}
