/*
 * Marker interface: inherits from FunctionType and adds nothing.
 */
package app.functions;

import app.core.FunctionType;

public interface Sink extends FunctionType {
}
