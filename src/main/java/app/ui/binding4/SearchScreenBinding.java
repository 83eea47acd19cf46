package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.c_2;

import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

public final class SearchScreenBinding extends SearchBarListBaseBinding{

    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Keys are view ids and values are slots in the array that F0 fills; slot 0 is the root
        // layout, which has no id entry here.
        viewIdMap.put(2131363668, 1);
        viewIdMap.put(2131363695, 2);
        viewIdMap.put(2131363857, 3);
    }
    public long dirtyFlags = -1L;
    public SearchScreenBinding ( View view ) {
        // The count 4 has to be one more than the highest slot in viewIdMap, so that slots 0 to 3
        // all fit.
        this( view, c_2.F0( view, 4, viewIdMap ) );
    }

    // the views are mapped once and handed to the superclass from here
    private SearchScreenBinding ( View view, Object[] objects ) {
        // The slot-to-field order follows viewIdMap: slot 1 is the search button, slot 2 the text
        // and slot 3 the list.
        super(view, (SearchButton) objects[1], (TextView) objects[2], (PaymentsSwipeRecycler) objects[3] );
        ((LinearLayout) objects[0]).setTag( (Object) null );
        this.J0( view );
        synchronized ( this ) {
            // Set to 1 before H0 so the first pass sees pending work; the -1 initialiser has
            // already been overwritten by then.
            this.dirtyFlags = 1L;
        }
        this.H0();
    }

    @Override
    public final void z0 () {
        synchronized ( this ) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean C0 () {
        synchronized ( this ) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean L0 ( int variableId, Object variable ) {
        // There are no bindable variables, so every id is accepted and ignored.
        return true;
    }
}
