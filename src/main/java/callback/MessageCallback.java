package callback;

import android.os.Handler;
import android.os.Message;

/** Handler callback of the main-thread handler that MainThreadLock creates (kind 1); it handles no message itself. */
public final class MessageCallback implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public MessageCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
