/*
 * Tag interface deriving from FunctionType with an empty body.
 */
package app.functions;

import app.core.FunctionType;

public interface Merger extends FunctionType {
}
