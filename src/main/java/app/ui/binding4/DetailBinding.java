package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the detail layout with no bound variables. The public constructor maps the root's
 * views into a ten-slot array using viewIdMap, and the private one casts the slots into the
 * superclass fields. It then marks one pending bit and requests a rebind. executeBindings only
 * clears the flags, so no view is ever changed from here. invalidateAll sets the bit again, and
 * hasPendingBindings reports whether any bit is set.
 */
public final class DetailBinding extends BaseDetailBinding {

    /**
     * Maps view ids to slots in the array that mapBindings fills. Nine entries fill slots 1 to 9,
     * and slot 0 is the root, which needs no entry.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131364187, 1);
        viewIdMap.put(2131363906, 2);
        viewIdMap.put(2131362434, 3);
        viewIdMap.put(2131362685, 4);
        viewIdMap.put(2131363839, 5);
        viewIdMap.put(2131363392, 6);
        viewIdMap.put(2131363391, 7);
        viewIdMap.put(2131362056, 8);
        viewIdMap.put(2131363388, 9);
    }

    public long dirtyFlags = -1L;
    public DetailBinding( View rootView ) {
        // The 10 is the slot count, one more than the largest slot listed in viewIdMap.
        this( rootView, ViewDataBinding.mapBindings(null, rootView, 10, null, viewIdMap) );
    }

    // the views are mapped once and handed to the superclass from here
    private DetailBinding( View rootView, Object[] objects ) {
        super(rootView, (LinearLayout) objects[8], (View) objects[3], (TextView) objects[4],
                (LinearLayout) objects[9], (LinearLayout) objects[7], (View) objects[6],
                (ScrollView) objects[0], (Button) objects[5], (LinearLayout) objects[2],
                (LinearLayout) objects[1] );
        // The scroll body is slot 0, the root; its tag is cleared before setRootTag tags the root
        // with this binding.
        bodyScrollView.setTag( (Object) null );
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
            dirtyFlags = 0L;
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
