/*
 * FunctionType subtype with an empty body, serving only as a marker.
 */
package app.functions;

import app.core.FunctionType;

public interface Waiter extends FunctionType {
}
