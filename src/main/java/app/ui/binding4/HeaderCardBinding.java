/*
 * Binds a header card layout whose root is a RelativeLayout, and passes slot 7 to
 * BaseSimpleBinding as its content view. mapBindings fills nine slots: the root at slot 0 and
 * eight views found by id at slots 1 to 8. No variable or expression is bound, so the binding
 * cycle only sets and clears one flag.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

public final class HeaderCardBinding extends BaseSimpleBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362709, 1);
        sparseIntArray.put(2131362276, 2);
        sparseIntArray.put(2131363713, 3);
        sparseIntArray.put(2131363714, 4);
        sparseIntArray.put(2131363805, 5);
        sparseIntArray.put(2131362585, 6);
        sparseIntArray.put(2131363733, 7);
        sparseIntArray.put(2131362142, 8);
    }

    public HeaderCardBinding(View root) {
        // The count 9 covers slot 8, the highest slot in viewIds.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 9, null, viewIds));
    }

    private HeaderCardBinding(View root, Object[] bindings) {
        // Slot 7 is cast twice, once as content and once below.
        super(root, (View) bindings[7]);
        FrameLayout frameLayout = (FrameLayout) bindings[8];
        AppCompatImageButton imageButton2 = (AppCompatImageButton) bindings[2];
        TextView textView5 = (TextView) bindings[6];
        Button button = (Button) bindings[1];
        TextView textView = (TextView) bindings[3];
        LinearLayout linearLayout = (LinearLayout) bindings[4];
        View view = (View) bindings[7];
        TextView textView3 = (TextView) bindings[5];
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root's own tag, at slot 0, is cleared first, and then setRootTag ties this binding
        // to the root view.
        setRootTag(root);
        synchronized (this) {
            // 1 is the only flag: invalidateAll sets it again and executeBindings clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Every id returns true; no value is kept.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
