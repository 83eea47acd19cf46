package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binds a layout whose root is a LinearLayout (index 0) and whose title TextView is at index 1.
 */
public final class TextItemBinding extends TitleBaseBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts nonzero, so C0 reports pending work until z0 clears it.
     */
    public long dirtyFlags = -1;

    public TextItemBinding(View view) {
        this(view, mapBindings(null, view, 2, null, viewIdIndex));
    }

    private TextItemBinding(View view, Object[] objArr) {
        super(view, (TextView) objArr[1]);
        // The array size of 2 must stay one more than the highest index in viewIdIndex, because
        // index 0 holds the root.
        // Only locals are used before super, because the instance cannot be touched until the
        // superclass constructor has run.

        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Marks the binding pending once more after setup, and C0 returns true until z0 runs.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Maps view ids to their index in the bound views array.
    static {
        viewIdIndex.put(R.id.tvTitleBase, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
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
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    // Marks every binding dirty again, with the same flags the constructor starts with.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // The layout observes no fields, so no field change asks for a rebind.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
