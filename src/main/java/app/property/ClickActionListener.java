/*
 * Handles clicks in one of two modes, fixed by the constructor that ran and recorded in kind. Kind
 * 0 closes the action mode handle given along with a context view. Kind 1 forwards a menu item,
 * built once from the wrapper's context and title, to the wrapper's window callback.
 */
package app.property;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionBarContextView;

import app.menu.SimpleMenuItem;
import app.mode.ActionModeHandle;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public ClickActionListener(ActionBarContextView view, ActionModeHandle handle) {
        kind = 0;
        this.target = view;
        this.data = handle;
    }

    public ClickActionListener(ActionModeWrapper wrapper) {
        kind = 1;
        this.target = wrapper;
        // Created here once, so every click reports the same item instance.
        this.data = new SimpleMenuItem(wrapper.view.getContext(), wrapper.title);
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ActionModeHandle handle = (ActionModeHandle) this.data;
                handle.close();
                break;
            // Any kind other than 0 takes this wrapper path.
            default:
                ActionModeWrapper actionModeWrapper = (ActionModeWrapper) this.target;
                Window.Callback callback = actionModeWrapper.windowCallback;
                // Dispatch is skipped when there is no callback or the wrapper's callbackEnabled
                // flag is off. Feature id 0 is the options panel.
                if (callback != null && actionModeWrapper.callbackEnabled) {
                    callback.onMenuItemSelected(0, (SimpleMenuItem) this.data);
                }
        }
    }
}
