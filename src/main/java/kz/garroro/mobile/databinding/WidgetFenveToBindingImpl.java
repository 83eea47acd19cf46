/*
 * Resolves the views of widget_ticket_select into the fields of WidgetFenveToBinding and runs the
 * data-binding update cycle for them. The layout has no binding expressions, so a rebind only
 * resets the dirty flag. The public constructor gathers the views into a five-slot array through
 * mapBindings and hands them to the private constructor. That constructor assigns them to the
 * fields, clears their tags and marks the binding dirty.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class WidgetFenveToBindingImpl extends WidgetFenveToBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives the slot in the bindings array for each view found by id: label_text goes to slot 3 and
   * arrow to slot 4. Slots 0 to 2 are filled by mapBindings without this table, and their tags are
   * cleared in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.label_text, 3);
    sViewsWithIds.put(R.id.arrow, 4);
  }

  public WidgetFenveToBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // The count 5 sizes the bindings array, so it must match the highest slot used below plus one.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
  }
  private WidgetFenveToBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Slot order: 0 is the enclosing layout, 1 the line, 2 the description, 3 the label and 4 the
    // arrow; a changed layout must keep these indices in step with sViewsWithIds.
    super(bindingComponent, roots[0], 0
        , (ImageView) bindings[4]
        , (TextView) bindings[3]
        , (View) bindings[1]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[0]
        );
    // Clears the tags on the views mapBindings located, so that they stay null after binding.
    this.lineTicketField.setTag(null);
    this.ticketDescription.setTag(null);
    this.ticketLayout.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only dirty bit this binding uses; requestRebind then schedules
        // executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns true for every variable id without storing anything.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag under the same lock used by invalidateAll and hasPendingBindings makes
    // hasPendingBindings report false once this has run.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
