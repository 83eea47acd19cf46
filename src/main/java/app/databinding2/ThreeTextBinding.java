package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class ThreeTextBinding extends BaseThreeTextBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1L;

    // Maps view ids to their index in the bound views array.
    static {
        // Index 3 belongs to buttonEnd_0, which the constructor casts to TextView.
        viewIdIndex.put(R.id.textViewTitleW1, 1);
        viewIdIndex.put(R.id.textViewTitleW2, 2);
        viewIdIndex.put(R.id.buttonEnd_0, 3);
    }

    public ThreeTextBinding(View view) {
        this(view, mapBindings(null, view, 4, null, viewIdIndex));
    }

    private ThreeTextBinding(View view, Object[] objArr) {
        super(view, (TextView) objArr[3], (TextView) objArr[1], (TextView) objArr[2]);
        // Size 4 is the root at slot 0 plus indexes 1 to 3.
        // Slot 3 becomes textViewTitleW1, slot 1 becomes W2 and slot 2 becomes W3, so the field
        // names and ids do not line up.

        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // After setup the flags stay nonzero until z0.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
