package ui.listeners;

import component.BaseComponent;

public final class EmptyBaseComponent extends BaseComponent {

    public EmptyBaseComponent() {
        super(0);
    }
}
