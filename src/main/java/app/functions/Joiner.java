/*
 * Member-free FunctionType subtype, used only to tag implementing types.
 */
package app.functions;

import app.core.FunctionType;

public interface Joiner extends FunctionType {
}
