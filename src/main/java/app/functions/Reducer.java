/*
 * Marker interface extending FunctionType, with no members of its own.
 */
package app.functions;

import app.core.FunctionType;

public interface Reducer extends FunctionType {
}
