package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Binding for a layout holding a single image and no variables.
 */
public final class IconBinding extends AbstractRootBinding {
    public static final SparseIntArray idViewMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        idViewMap.put(2131362919, 1);
    }

    public IconBinding(View view) {
        final Object[] objects = androidx.databinding.c_2.F0(view, 2, idViewMap);
        // The image is looked up but never kept, so callers cannot reach it through this binding.
        AppCompatImageView imageView = (AppCompatImageView) objects[1];
        super(0, view, null);
        ((LinearLayout) objects[0]).setTag(null);
        J0(view);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        H0();
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean L0(int i, Object obj) {
        // Every id is treated as consumed, including unknown ones.
        return true;
    }

    @Override
    public final void z0() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
