package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public final class ActionCardBinding extends BaseActionBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1;

    // Maps view ids to their index in the bound views array.
    static {
        // Indexes 1 to 5 fill an array of size 6 whose slot 0 is the root LinearLayout.
        viewIdIndex.put(R.id.imageViewStart, 1);
        viewIdIndex.put(R.id.loadingBegin, 2);
        viewIdIndex.put(R.id.textViewEnd_0, 3);
        viewIdIndex.put(R.id.textViewEnd_1, 4);
        viewIdIndex.put(R.id.buttonEnd_0, 5);
    }

    public ActionCardBinding(View view) {
        this(view, mapBindings(null, view, 6, null, viewIdIndex));
    }

    private ActionCardBinding(View view, Object[] objArr) {
        super(view, (Button) objArr[5], (TextView) objArr[4], (TextView) objArr[3]);
        // Slot 5 (buttonEnd_0) is the button, slot 4 is textViewW1 and slot 3 is textViewW2.
        // The image and progress views are cast, so a wrong layout type throws here, but they are
        // not stored.
        AppCompatImageView imageView = (AppCompatImageView) objArr[1];
        ProgressBar progressBar = (ProgressBar) objArr[2];
        // textViewEnd_1 at slot 4 comes before textViewEnd_0 at slot 3 in the argument order.

        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // C0 stays true after construction until z0 resets the flags to 0.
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
