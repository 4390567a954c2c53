/*
 * Empty interface over FunctionType, adding no methods for implementers to supply.
 */
package app.functions;

import app.core.FunctionType;

public interface Probe extends FunctionType {
}
