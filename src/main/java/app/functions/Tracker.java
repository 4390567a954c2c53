/*
 * Marker interface over FunctionType with no declared methods or fields.
 */
package app.functions;

import app.core.FunctionType;

public interface Tracker extends FunctionType {
}
