package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core.ui.design_system.core_components.DsPullRefresh;
import kz.garroro.core.ui.design_system.core_components.DsSearchBar;
import kz.garroro.core.ui.design_system.core_components.DsTitle;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2;
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList;
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable;

/**
 * Binding for the list screen layout. The public constructor maps eight slots with viewIdMap. The
 * private one casts slots 1 to 7 to the design-system views kept by the superclass, clears the
 * root LinearLayout's tag, then marks one pending bit and requests a rebind. It binds no
 * variables: executeBindings only clears the flag, setVariable accepts any id without storing it,
 * and no field change is observed.
 */
public final class ListScreenBinding extends BaseListScreenBinding{

    /**
     * Seven ids map to slots 1 to 7; slot 0 is the root LinearLayout, which has no entry.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362544, 1);
        viewIdMap.put(2131363668, 2);
        viewIdMap.put(2131363695, 3);
        viewIdMap.put(2131363854, 4);
        viewIdMap.put(2131363635, 5);
        viewIdMap.put(2131364145, 6);
        viewIdMap.put(2131363750, 7);
    }
    public long dirtyFlags = -1L;
    public ListScreenBinding ( View rootView ) {
        // 8 slots: the root plus the seven mapped views.
        this( rootView, ViewDataBinding.mapBindings(null, rootView, 8, null, viewIdMap) );
    }

    // the views are mapped once and handed to the superclass from here
    private ListScreenBinding ( View rootView, Object[] objects ) {
        // Each slot number is fixed by viewIdMap, and each cast must match the view type at that
        // slot. For example, the recycler view is slot 5 but the second argument, and the skeleton
        // list in slot 7 is passed before the pull-refresh in slot 4.
        super( rootView, (DsNavBar2) objects[1], (RecyclerView) objects[5], (DsSearchBar) objects[2],
                (DsTitle) objects[3], (DsSkeletonList) objects[7], (DsPullRefresh) objects[4],
                (DsUnavailable) objects[6] );
        ((LinearLayout) objects[0] ).setTag( (Object) null );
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable( int variableId, Object variable ) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resets to the single pending bit. Since executeBindings writes nothing, the rebind
            // it requests only clears that bit again.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
