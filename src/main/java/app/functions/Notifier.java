/*
 * Marker interface extending FunctionType with no declared members.
 */
package app.functions;

import app.core.FunctionType;

public interface Notifier extends FunctionType {
}
