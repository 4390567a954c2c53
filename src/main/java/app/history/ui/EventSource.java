package app.history.ui;

/**
 * Listener for the hub nav bar's item selection (LogiNavBar.setOnItemSelectedListener). The nav
 * bar reaches its screen through the listener itself: the one implementation is
 * app.listeners.MultiCallback kind 10, whose target is the MainHubViewActivity.
 */
public interface EventSource {
}
