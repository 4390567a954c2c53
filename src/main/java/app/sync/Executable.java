/*
 * A single-method callback contract that CallbackAdapter implements to rerun a failed request.
 */
package app.sync;

public interface Executable {
    void execute();
}
