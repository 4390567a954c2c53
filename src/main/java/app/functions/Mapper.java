/*
 * Empty FunctionType subtype; it carries no behaviour of its own.
 */
package app.functions;

import app.core.FunctionType;

public interface Mapper extends FunctionType {
}
