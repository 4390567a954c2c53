/*
 * Marker interface extending FunctionType, declaring nothing beyond what it inherits.
 */
package app.functions;

import app.core.FunctionType;

public interface Gate extends FunctionType {
}
