package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with a root LinearLayout and one button, holding no variables. The
 * constructor maps two slots and passes slot 0 to the superclass. It then clears the root's tag,
 * lets setRootTag tag the root with this binding and requests a first pass. After that, every
 * method only sets, clears or reads the pending flag, and executeBindings changes no view.
 */
public final class LinearBinding extends BaseLinearBinding {

    /**
     * One id maps to slot 1, the button; slot 0 is the root layout, which needs no entry.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363321, 1);
    }
    public long dirtyFlags = -1L;
    public LinearBinding ( View rootView ) {
        // 2 is the slot count: the root and the button.
        this( rootView, ViewDataBinding.mapBindings(null, rootView, 2, null, viewIdMap) );
    }

    // the views are mapped once and handed to the superclass from here
    private LinearBinding ( View rootView, Object[] objects ) {
        super( rootView, (LinearLayout) objects[0] );
        // type check only; the button has no field
        Button button = (Button) objects[1];
        rootLayout.setTag( (Object) null );
        this.setRootTag( rootView );
        synchronized ( this ) {
            // One pending bit makes the first requestRebind pass run executeBindings.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable( int variableId, Object variable ) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
