/*
 * FunctionType subtype with an empty body, used only as a tag.
 */
package app.functions;

import app.core.FunctionType;

public interface Router extends FunctionType {
}
