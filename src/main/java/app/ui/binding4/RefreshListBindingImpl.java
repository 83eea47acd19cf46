package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Concrete binding for the list layout, with no variables. executeBindings only clears the pending
 * flag, and invalidateAll sets it to 0x1 and requests a rebind.
 */
public final class RefreshListBindingImpl extends RefreshListBinding {

  public static final SparseIntArray viewIdMap;

  static {
    // Maps five view ids to binding indices 1 to 5 for mapBindings, leaving index 0 for the root.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.refreshLayout, 1);
    viewIdMap.put(R.id.firstContainer, 2);
    viewIdMap.put(R.id.recyclerView, 3);
    viewIdMap.put(R.id.secondContainer, 4);
    viewIdMap.put(R.id.thirdContainer, 5);
  }

  /**
   * Zero at construction, so hasPendingBindings is false until invalidateAll runs.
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
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  public RefreshListBindingImpl(View view, FrameLayout firstContainer, FrameLayout secondContainer,
      FrameLayout thirdContainer, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    // The views arrive ready-made, so no tags are cleared and no rebind is requested here.
    super(view, firstContainer, secondContainer, thirdContainer, recyclerView, refreshLayout);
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
