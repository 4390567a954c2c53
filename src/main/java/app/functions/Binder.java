/*
 * Marker interface that extends FunctionType and declares no methods of its own.
 */
package app.functions;

import app.core.FunctionType;

public interface Binder extends FunctionType {
}
