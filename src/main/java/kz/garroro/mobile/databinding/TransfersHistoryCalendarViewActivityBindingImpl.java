/*
 * Binds the transfers history calendar screen layout, whose root is a RelativeLayout, and it has
 * no data variables or expressions. The public constructor maps the view tree into a nine-slot
 * array using the static id table. The private constructor hands slots 1 to 8 to the parent type
 * and keeps slot 0 as the root. The dirty flags only record whether a rebind is pending, and
 * executeBindings clears them.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersHistoryCalendarViewActivityBindingImpl extends TransfersHistoryCalendarViewActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. The root always takes slot 0, so eight
        // ids plus the root give the size of 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_action_button, 1);
        sViewsWithIds.put(R.id.close__calendar_button, 2);
        sViewsWithIds.put(R.id.selected_date, 3);
        sViewsWithIds.put(R.id.selected_period, 4);
        sViewsWithIds.put(R.id.start_date, 5);
        sViewsWithIds.put(R.id.end_date, 6);
        sViewsWithIds.put(R.id.shadow_view, 7);
        sViewsWithIds.put(R.id.calendar_container, 8);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public TransfersHistoryCalendarViewActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TransfersHistoryCalendarViewActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; this layout observes none.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (ImageButton) bindings[2]
            , (EditText) bindings[6]
            , (Button) bindings[1]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (View) bindings[7]
            , (EditText) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag once the view has been located in the bindings array.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used here; any nonzero value keeps hasPendingBindings true
                // until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is recognised; true is returned for each id and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
