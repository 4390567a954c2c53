/*
 * Marker interface: extends FunctionType and adds no methods or constants.
 */
package app.functions;

import app.core.FunctionType;

public interface Loader extends FunctionType {
}
