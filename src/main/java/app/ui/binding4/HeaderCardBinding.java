package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Header card of which only slot 7 reaches the parent as content; the other views are only
 * resolved.
 */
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
        // The count of 9 must stay above the largest slot, 8, or the casts below go past the
        // array.
        Object[] bindings = androidx.databinding.ViewDataBinding.F0(root, 9, viewIds);
        // These locals are cast and then dropped, so a type mismatch in the layout still fails
        // here.
        FrameLayout frameLayout = (FrameLayout) bindings[8];
        AppCompatImageButton imageButton2 = (AppCompatImageButton) bindings[2];
        TextView textView5 = (TextView) bindings[6];
        Button button = (Button) bindings[1];
        TextView textView = (TextView) bindings[3];
        LinearLayout linearLayout = (LinearLayout) bindings[4];
        View view = (View) bindings[7];
        TextView textView3 = (TextView) bindings[5];
        // Slot 7 is cast twice, once above and once as content.
        super(root, (View) bindings[7]);
        ((RelativeLayout) bindings[0]).setTag(null);
        J0(root);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        H0();
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean L0(int i, Object obj) {
        return true;
    }

    @Override
    public final void z0() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
