// Stand-in for the socket's open / close tasks run on socket.io's EventThread, under the shrinker's name tc.q_2: kind 0 = connect, kind 1 = close.
package tc;

public final class q_2 implements Runnable {
    private final s_2 socket;
    private final int kind;

    public q_2(s_2 socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            socket.real.connect();
        } else {
            socket.real.close();
        }
    }
}
