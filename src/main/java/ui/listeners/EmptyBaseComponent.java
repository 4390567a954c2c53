/*
 * A BaseComponent with no members of its own, built by passing 0 to the superclass constructor.
 */
package ui.listeners;

import base.BaseComponent;

public final class EmptyBaseComponent extends BaseComponent {

    public EmptyBaseComponent() {
        super(0);
    }
}
