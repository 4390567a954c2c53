/*
 * Empty FunctionType subtype that declares no methods.
 */
package app.functions;

import app.core.FunctionType;

public interface Splitter extends FunctionType {
}
