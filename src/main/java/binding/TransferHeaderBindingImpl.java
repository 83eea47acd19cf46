package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Has no variables and no bindings to run; the flags only record whether a rebind is pending.
 */
public final class TransferHeaderBindingImpl extends TransferHeaderBinding {
  
  /** stores ids mapped to indices */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray ();
  
  /** bitmask for pending updates */
  public long pendingFlags ;
  
  static {
    VIEW_ID_MAP.put(2131363923, 1);
  }
  
  @Override
  public final boolean hasPendingBindings(){
    synchronized (this) {
      // Flags are read under the same lock that executeBindings takes to clear them.
      if (this.pendingFlags == 0L) return false;
    } 
    return true;
  }
  
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Reports every variable as accepted even though none are stored.
    return true;
  }
  
  @Override
  public final void executeBindings() {
    // clear pending flags
    synchronized (this) {
      this.pendingFlags = 0L;
      return;
    } 
  }
  
  /**
   * Collects {@code count} views of the layout under {@code root} by the ids in VIEW_ID_MAP (the root itself,
   * tagged with the layout, at index 0), for a mapper that builds this binding from them.
   */
  public static Object[] mapViews(View root, int count) {
    return mapBindings(null, root, count, null, VIEW_ID_MAP);
  }

  public TransferHeaderBindingImpl(View rootView, ConstraintLayout layout, TextView title) {
    super(rootView, layout, title);
   
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }
}
