/*
 * Keeps one fixed default j value and a reassignable current slot, null until set.
 */
package app.coroutines.internal;

import a6.j;

public abstract class ConfigHolder {
    public static final j DEFAULT = new j(null, null, null, 21);
    public static j current;
}
