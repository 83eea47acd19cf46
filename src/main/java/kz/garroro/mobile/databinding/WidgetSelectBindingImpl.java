/*
 * Resolves the views of widget_select into WidgetSelectBinding's fields and runs an empty update
 * cycle, because the layout has no binding expressions. The public constructor collects seven
 * views through mapBindings; each slot is either the root or a view found by id. The private
 * constructor assigns them, clears the root's tag and marks the binding dirty, and requestRebind
 * then schedules executeBindings, which only resets the dirty flag.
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

public class WidgetSelectBindingImpl extends WidgetSelectBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 6 are filled by id lookup; slot 0 is the root layout, which mapBindings fills
   * without this table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.select_layout, 1);
    sViewsWithIds.put(R.id.label_text, 2);
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.arrow, 4);
    sViewsWithIds.put(R.id.line_select_field, 5);
    sViewsWithIds.put(R.id.select_description, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public WidgetSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 7 covers the root slot plus the six ids above, so it must grow with any view added
    // to the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private WidgetSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers in sViewsWithIds: for example arrow is put at 4, so slot 4
    // is cast to ImageView and passed as arrow.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (View) bindings[5]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag after mapBindings has used it to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit and schedules a rebind; the all-ones start value of the field
        // is replaced here when the constructor calls this method.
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
   * Returns true for any id and keeps nothing.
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
    // Resetting the flags under lock means hasPendingBindings returns false after a rebind until
    // invalidateAll is called again.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
