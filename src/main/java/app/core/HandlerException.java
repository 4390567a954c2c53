package app.core;

/** The failure of a RequestHandler. */
public class HandlerException extends Exception {
}
