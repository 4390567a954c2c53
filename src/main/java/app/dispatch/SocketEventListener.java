package app.dispatch;

/**
 * Callback whose behaviour is chosen by kind. PaymentBaseActivity uses kind 0 for "connect" and
 * kind 1 for "error".
 */
public final class SocketEventListener implements uc.a_2 {
    public final int kind;
    public SocketEventListener(int k) { kind = k; }
    @Override public void a(Object[] args) {
        switch (kind) {
            case 0: break;
            // Kind 1 and any kind other than 0 or 2 read args[0], so they need at least one
            // argument.
            case 1: args[0].toString(); break;
            case 2: break;
            default: args[0].toString(); break;
        }
    }
}
