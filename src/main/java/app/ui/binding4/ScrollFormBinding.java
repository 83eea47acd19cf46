package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a scroll form with no variables. The constructor maps three slots and hands the
 * superclass the button from slot 2, the content layout from slot 1 and the scroll view from slot
 * 0, the root. It then tags the root with this binding and requests a first pass. Every other
 * method only sets, clears or reads the pending flag.
 */
public final class ScrollFormBinding extends BaseScrollFormBinding{

    /**
     * Two ids fill slots 1 and 2; slot 0 is the root scroll view, which has no entry.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362405, 1);
        viewIdMap.put(2131361997, 2);
    }
    public long dirtyFlags = -1L;
    public ScrollFormBinding ( View view ) {
        this( view, ViewDataBinding.mapBindings(null, view, 3, null, viewIdMap) );
    }

    // the views are mapped once and handed to the superclass from here
    private ScrollFormBinding ( View view, Object[] objects ) {
        super(view, (Button) objects[2], (LinearLayout) objects[1], (ScrollView) objects[0] );
        // The scroll view is the root in slot 0; its tag is cleared before setRootTag tags it with
        // this binding.
        scrollView.setTag( (Object) null );
        this.setRootTag( view );
        synchronized ( this ) {
            // One pending bit makes the first requestRebind pass run executeBindings.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable( int variableId, Object variable ) {
        // Accepts every variable id without storing anything.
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
