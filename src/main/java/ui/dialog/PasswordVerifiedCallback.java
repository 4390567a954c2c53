/*
 * Callback run after a typed parent password has matched.
 */
package ui.dialog;

public interface PasswordVerifiedCallback {
    void onVerified();
}
