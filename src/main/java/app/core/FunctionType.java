package app.core;

/** Marker of the function interfaces of app.functions. */
public interface FunctionType {
}
