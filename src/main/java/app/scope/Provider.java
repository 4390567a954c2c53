package app.scope;

import inject.ObjectProvider;

/**
 * A provider whose value can be memoized by {@link ScopedProvider}.
 */
public interface Provider extends ObjectProvider {}
