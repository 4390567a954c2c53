/*
 * Maps key codes to numeric action values and handles key-down events for a TV player view.
 * bindKeyCodes fills keyActions. dispatchKeyEvent first offers each event to the registered key
 * listener, then looks up the bound action. It then acts on the player or the controls, or defers
 * to the superclass. Every action except 11 needs a player, so dispatch creates one on demand, and
 * most actions are then gated on player.K().
 */
package com.player.framework.view.mediaview;

import playerview.BaseMediaView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import q0.J_2;

public class TvMediaView extends BaseMediaView
{
    /**
     * Holds at most one listener, because setOnKeyListener replaces the whole list on each call.
     */
    public ArrayList keyListeners;
    /**
     * Maps a key code to an action value. Several key codes may share one action, but each key
     * code has only one.
     */
    public HashMap keyActions;
    
    public TvMediaView(Context context, AttributeSet set) {
        super(context, set);
        keyActions = new HashMap();
    }
    
    // Binds the given key codes to an action, dropping the action's previous bindings
    public final void bindKeyCodes(int[] keyCodes, int action) {
        // The field is public, so it is null-checked here and again in dispatchKeyEvent before
        // use.
        if (keyActions == null) {
            keyActions = new HashMap();
        }
        else {
            // Entries are removed through the iterator, because removing through the map during
            // iteration would throw ConcurrentModificationException.
            Iterator iterator = keyActions.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = (Integer)iterator.next();
                if (((Integer)keyActions.get(key)).intValue() == action) {
                    iterator.remove();
                }
            }
        }
        // Example: with 21 bound to action 3, binding {19, 20} to 3 leaves only 19 and 20 on it. A
        // key code already bound to another action is moved to this one by put.
        for (int j = 0; j < keyCodes.length; ++j) {
            keyActions.put(keyCodes[j], Integer.valueOf(action));
        }
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // A listener that returns true consumes the event before any built-in handling, and this
        // applies to key-up events as well.
        if (keyListeners != null) {
            final Iterator<View.OnKeyListener> iterator = (Iterator<View.OnKeyListener>)keyListeners.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().onKey(this, 0, keyEvent)) {
                    return true;
                }
            }
        }
        // Only ACTION_DOWN (0) is mapped to an action; key-up and other actions go straight to the
        // superclass.
        if (keyEvent.getAction() != 0) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // While the controls are visible, DPAD_CENTER (23) and ENTER (66) go to the superclass
        // instead of being mapped, so the focused control handles them.
        if ((keyEvent.getKeyCode() == 23 || keyEvent.getKeyCode() == 66) && this.isControlsVisible()) {
            return super.dispatchKeyEvent(keyEvent);
        }
        if (keyActions == null) {
            keyActions = new HashMap();
        }
        // -1 marks an unbound key, which ends up in the default branch.
        int intValue = -1;
        if (keyActions.containsKey(keyEvent.getKeyCode())) {
            intValue = (Integer)keyActions.get(keyEvent.getKeyCode());
        }
        // Action 11 is handled before the player is created or checked.
        if (intValue == 11) {
            this.setFullScreen(false);
            return true;
        }
        // This makes this.player non-null before K() is called on it below.
        if (this.player == null) {
            this.initializePlayer();
        }
        // While K() is false, no bound action except 11 and 4 is handled here.
        if (!this.player.K() && intValue != 4) {
            return super.dispatchKeyEvent(keyEvent);
        }
        switch (intValue) {
            default: {
                return super.dispatchKeyEvent(keyEvent);
            }
            case 5: {
                // The controls are shown first so the target control can take focus and receive
                // the click.
                this.showControls();
                if (this.findViewById(2131296712) != null) {
                    this.findViewById(2131296708).requestFocus();
                }
                if (this.findViewById(2131296712) != null) {
                    this.findViewById(2131296708).performClick();
                }
                return true;
            }
            case 6: {
                this.showControls();
                if (this.findViewById(2131296712) != null) {
                    this.findViewById(2131296712).requestFocus();
                }
                if (this.findViewById(2131296712) != null) {
                    this.findViewById(2131296712).performClick();
                }
                return true;
            }
            // Action 12 is consumed with no effect, so the superclass never sees it.
            case 12: {
                return true;
            }
            case 4: {
                if (this.player == null) {
                    this.initializePlayer();
                }
                final J_2 currentPlayer = this.player;
                // Passes the negation of K() to w(). It then focuses 2131296709 if that view is
                // VISIBLE (0), and otherwise 2131296710.
                currentPlayer.w(!this.player.K());
                this.showControls();
                this.findViewById((this.findViewById(2131296709).getVisibility() != 0) ? 2131296710 : 2131296709).requestFocus();
                return true;
            }
            case 3:
            case 10: {
                // Actions 3 and 10 toggle the controls the way a tap does. If controls are
                // disabled, the key is passed on.
                if (this.isControlsEnabled()) {
                    if (this.isControlsVisible()) {
                        this.hideControls();
                    }
                    else {
                        this.showControls();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(keyEvent);
            }
        }
    }
	
    @Override
    public void setOnKeyListener(final View.OnKeyListener onKeyListener) {
        // Each call drops earlier listeners, and passing null leaves an empty list.
        keyListeners = new ArrayList();
        if (onKeyListener != null) {
            keyListeners.add(onKeyListener);
        }
    }
}
