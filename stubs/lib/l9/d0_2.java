// Stand-in for com.google.firebase.sessions.SessionEvent under the shrinker's name l9.d0_2 (sessions are
// not served): an empty event.
package l9;

public final class d0_2 {
}
