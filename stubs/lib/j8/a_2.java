// Stand-in for firebase-sessions' event transformer under the shrinker's name j8.a_2 (sessions are not
// served): a do-nothing holder; no session event is sent.
package j8;

public final class a_2 {
    public final Object owner;

    public a_2(Object owner) {
        this.owner = owner;
    }
}
