/*
 * One-argument function type whose invoke takes an Object and returns an Object.
 */
package app.functions;

import app.core.FunctionType;

public interface Function1 extends FunctionType {

    public Object invoke(Object input);
}
