/*
 * Three-argument function type: apply3 maps three Objects to a single Object result.
 */
package app.functions;

import app.core.FunctionType;

public interface Function3 extends FunctionType {

    public Object apply3(Object first, Object second,
        Object third);
}
