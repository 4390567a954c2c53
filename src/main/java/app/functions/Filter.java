/*
 * Tag interface: a FunctionType subtype with no members of its own.
 */
package app.functions;

import app.core.FunctionType;

public interface Filter extends FunctionType {
}
