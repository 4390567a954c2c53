/*
 * Single-method contract that maps a string, a width and a raw parameter map to a b_2 result, or
 * fails with HandlerException.
 */
package app.core;

import ba.b_2;

import java.util.HashMap;

public interface RequestHandler {
    b_2 handle(String string, int width, HashMap params) throws HandlerException;
}
