/*
 * FunctionType subtype that declares nothing, acting purely as a type marker.
 */
package app.functions;

import app.core.FunctionType;

public interface Observer extends FunctionType {
}
