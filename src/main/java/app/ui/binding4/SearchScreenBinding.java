package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

public final class SearchScreenBinding extends SearchBarListBaseBinding{

    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Keys are view ids and values are slots in the array that mapBindings fills; slot 0 is the root
        // layout, which has no id entry here.
        viewIdMap.put(2131363668, 1);
        viewIdMap.put(2131363695, 2);
        viewIdMap.put(2131363857, 3);
    }
    public long dirtyFlags = -1L;
    public SearchScreenBinding ( View view ) {
        // The count 4 has to be one more than the highest slot in viewIdMap, so that slots 0 to 3
        // all fit.
        this( view, ViewDataBinding.mapBindings(null, view, 4, null, viewIdMap) );
    }

    // the views are mapped once and handed to the superclass from here
    private SearchScreenBinding ( View view, Object[] objects ) {
        // The slot-to-field order follows viewIdMap: slot 1 is the search button, slot 2 the text
        // and slot 3 the list.
        super(view, (SearchButton) objects[1], (TextView) objects[2], (PaymentsSwipeRecycler) objects[3] );
        ((LinearLayout) objects[0]).setTag( (Object) null );
        this.setRootTag( view );
        synchronized ( this ) {
            // Set to 1 before requestRebind so the first pass sees pending work; the -1 initialiser has
            // already been overwritten by then.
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
        // There are no bindable variables, so every id is accepted and ignored.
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
