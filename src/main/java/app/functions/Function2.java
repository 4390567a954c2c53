/*
 * Two-argument function type: apply2 combines two Objects into one Object result.
 */
package app.functions;

import app.core.FunctionType;

public interface Function2 extends FunctionType {

    public Object apply2(Object first, Object second);
}
