/*
 * Tag interface extending FunctionType without adding any members.
 */
package app.functions;

import app.core.FunctionType;

public interface Ticker extends FunctionType {
}
