/*
 * Empty interface extending FunctionType; implementers gain no methods beyond those inherited.
 */
package app.functions;

import app.core.FunctionType;

public interface Emitter extends FunctionType {
}
