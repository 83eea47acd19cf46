/*
 * Button bar binding with no variables or expressions, so its only state is dirtyFlags.
 * invalidateAll sets it and schedules a rebind, executeBindings clears it without touching any
 * view, and hasPendingBindings reports whether it is nonzero.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class ButtonBarBindingImpl extends ButtonBarBinding {

    /**
     * Maps two view ids to binding slots 1 and 2, in the form ViewDataBinding.mapBindings takes;
     * the constructor here receives its views ready-made.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131362277, 1);
        VIEW_IDS.put(2131364160, 2);
    }

    public ButtonBarBindingImpl(View _root, LinearLayout container, Button actionButton) {
        super(_root, container, actionButton);
    }


    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings
            // resets it to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
