package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public final class ActionRowBinding extends BaseActionRowBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1;

    // Maps view ids to their index in the bound views array.
    static {
        // Indexes 1 to 5 fill an array of size 6, with the root LinearLayout at 0.
        viewIdIndex.put(R.id.imageViewTop, 1);
        viewIdIndex.put(R.id.mainCardView, 2);
        viewIdIndex.put(R.id.textViewMessage, 3);
        viewIdIndex.put(R.id.buttonSecondary, 4);
        viewIdIndex.put(R.id.buttonPrimary, 5);
    }

    public ActionRowBinding(View view) {
        this(view, mapBindings(null, view, 6, null, viewIdIndex));
    }

    private ActionRowBinding(View view, Object[] objArr) {
        super(view, (Button) objArr[5], (AppCompatImageView) objArr[1], (Button) objArr[4], (TextView) objArr[3], (TextView) objArr[2]);
        // If the layout loses an id, its slot comes back unfilled, so the field built from it may
        // be null.
        // Slot 5 (buttonPrimary) becomes button0 and slot 4 (buttonSecondary) becomes buttonW.
        // Slot 2, mainCardView, is cast to TextView as textViewW2.

        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Sets one pending bit, so C0 returns true until z0 clears it.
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
