/*
 * Zero-argument function type: invoke takes no input and returns an Object.
 */
package app.functions;

import app.core.FunctionType;

public interface Producer extends FunctionType {
    Object invoke();
}
