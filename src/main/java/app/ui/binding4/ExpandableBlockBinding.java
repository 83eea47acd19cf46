/*
 * Binds the expandable bill block onto the views that ListPageBinding exposes. The constructor
 * resolves thirteen view slots and hands them to the base in its fixed parameter order. No
 * variable is ever stored, so a binding pass only clears the dirty-flag word and writes nothing to
 * a view. That word is the only state, and every access to it holds the lock on this.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core_ui.common.IconView;

public final class ExpandableBlockBinding extends ListPageBinding {
    /**
     * Maps each id-located view to its slot, 7 through 12; mapBindings fills the lower slots from
     * the layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.icon_image, 7);
        sViewsWithIds.put(R.id.expand_label, 8);
        sViewsWithIds.put(2131363723, 9);
        sViewsWithIds.put(R.id.more_title, 10);
        sViewsWithIds.put(R.id.arrow_icon2, 11);
        sViewsWithIds.put(R.id.more_image, 12);
    }

    public ExpandableBlockBinding(View[] views) {
        this(views, androidx.databinding.ViewDataBinding.mapBindings(null, views, 13, null, sViewsWithIds));
    }

    private ExpandableBlockBinding(View[] views, Object[] bindings) {
        super(views[0], (AppCompatTextView) bindings[11], (LinearLayout) bindings[4], (RecyclerView) bindings[5],
                (TextView) bindings[1], (LinearLayout) bindings[3], (AppCompatTextView) bindings[6],
                (ImageView) bindings[0], (View) bindings[2], (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[8], (IconView) bindings[7]);
        TextView moreImageView = (TextView) bindings[12];
        TextView moreTitleView = (TextView) bindings[10];
        // Resets the tags of the views in slots 0 to 6 once mapping is done; the id-located views
        // keep theirs.
        contentLayout.setTag(null);
        recyclerView.setTag(null);
        subtitleView.setTag(null);
        footerLayout.setTag(null);
        priceView.setTag(null);
        logoView.setTag(null);
        dividerView.setTag(null);
        setRootTag(views);
        // Bit 1 queues one initial pass, and hasPendingBindings reports true until it runs.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Claims every variable id as handled without storing the value or setting a dirty bit.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, because there is no variable to push into the
            // views.
            dirtyFlags = 0L;
            return;
        }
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
