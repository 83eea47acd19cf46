package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Concrete binding for the icon-pair layout, with no variables. executeBindings only clears the
 * pending flag, and invalidateAll sets it to 0x1 and asks for a rebind.
 */
public final class IconPairBindingImpl extends IconPairBinding {

  public static final SparseIntArray viewIdMap;

  static {
    // Maps four view ids to binding indices 1 to 4, in the form mapBindings reads.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.layout, 1);
    viewIdMap.put(R.id.firstFrame, 2);
    viewIdMap.put(R.id.firstIcon, 3);
    viewIdMap.put(R.id.secondFrame, 4);
  }

  /**
   * Starts at zero, so hasPendingBindings reports false until invalidateAll runs.
   */
  public long dirtyFlags;

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // This class has no variables; every call returns true and changes nothing.
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  public IconPairBindingImpl(View view, AppCompatImageView firstIcon, AppCompatImageView secondIcon,
      FrameLayout firstFrame, LinearLayout layout, FrameLayout secondFrame) {
    // The views arrive ready-made, so no tags are cleared and no rebind is requested here.
    super(view, firstIcon, secondIcon, firstFrame, layout, secondFrame);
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
