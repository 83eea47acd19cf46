package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.CameraView;

public final class CameraBinding extends BaseCameraBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts at 0, so C0 returns false unless some other code sets it.
     */
    public long dirtyFlags;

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

    // Maps view ids to their index in the bound views array.
    static {
        // Only four ids are listed. cameraView has no index and comes in as a constructor
        // argument.
        viewIdIndex.put(R.id.buttonCapture, 1);
        viewIdIndex.put(R.id.camera, 2);
        viewIdIndex.put(R.id.controlPanel, 3);
        viewIdIndex.put(R.id.cameraMask, 4);
    }

    /**
     * Passes the arguments straight through in the same order, so the mapping in the base class
     * applies.
     */
    public CameraBinding(View view, AppCompatButton view1, CameraView view2, ConstraintLayout view3, ConstraintLayout view4, View view5) {
        super(view, view1, view2, view3, view4, view5);
    }

    // Marks every binding dirty again, with the same flag the constructor starts with.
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

    /**
     * ViewDataBinding.mapBindings, open to the module's mapper (core_common DataBinderMapperImpl),
     * as ListScreenBindingImpl opens it to the services mapper.
     */
    public static Object[] mapBindings(View root, int count, SparseIntArray ids) {
        return mapBindings((androidx.databinding.DataBindingComponent) null, root, count, null, ids);
    }

    /** Schedules the first pass; the module's mapper calls it once the dirty flags are set. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }
}
