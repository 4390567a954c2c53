// Stand-in for com.google.firebase.encoders.EncodingException under the shrinker's name s8.b_2 (the real one
// is final): an unchecked exception.
package s8;

public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
