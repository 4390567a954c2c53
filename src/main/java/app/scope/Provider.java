package app.scope;

/**
 * A provider whose value can be memoized by {@link ScopedProvider}.
 */
public interface Provider extends javax.inject.Provider {}
