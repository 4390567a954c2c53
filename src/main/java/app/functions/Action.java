/*
 * Marker interface that adds no members to FunctionType, so it serves only as a type tag.
 */
package app.functions;

import app.core.FunctionType;

public interface Action extends FunctionType {
}
