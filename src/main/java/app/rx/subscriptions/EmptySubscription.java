/*
 * Single-constant subscription whose cancel and request do nothing, plus two checks used by
 * subscription code.
 */
package app.rx.subscriptions;

import d6.b_2;

import h1.StringUtils;

import pe.Subscription;

import r4.a_2;

public enum EmptySubscription implements Subscription {
    CANCELLED;

    @Override
    public final void cancel() {}
    @Override
    public final void request(long n) {}

    public static boolean checkRequest(long n) {
        // Zero and negative request amounts are rejected: the error is handed to a_2.D and false
        // is returned.
        if (n <= 0) {
            a_2.D(new IllegalArgumentException(StringUtils.concat(n, "n > 0 required but it was ")));
            return false;
        }
        return true;
    }

    public static boolean setOnce(Subscription current, Subscription next) {
        // When a subscription is already present, the incoming next one is cancelled and an error
        // is reported; current itself is left untouched.
        if (current != null) {
            next.cancel();
            a_2.D(new b_2("Subscription already set!"));
            return false;
        }
        return true;
    }
}
