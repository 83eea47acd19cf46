/*
 * Concrete binding for the checkable row that receives its views as arguments instead of mapping
 * them from a root. Its constructor only forwards them, clearing no tags, setting no root tag and
 * requesting no rebind, so dirtyFlags stays 0 until invalidateAll sets it. With no variables,
 * setVariable accepts any id and executeBindings only clears the flag.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

public final class CheckableRowBindingImpl extends CheckableRowBinding {

  public CheckableRowBindingImpl(View view, TextView textView, TextView textView2,
      AppCompatCheckBox appCompatCheckBox, LinearLayout linearLayout, View view2,
      LinearLayout linearLayout2, TextView textView3, LinearLayout linearLayout3, View view3,
      TextView textView4, LinearLayout linearLayout4, View view4,
      AppCompatTextView appCompatTextView) {
    // Forwards all thirteen views to the base in the same order they arrived.
    super(view, textView, textView2, appCompatCheckBox, linearLayout, view2, linearLayout2,
        textView3, linearLayout3, view3, textView4, linearLayout4, view4, appCompatTextView);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  /**
   * Reports pending work only while a flag is still set; after executeBindings runs this returns false.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  /**
   * Starts at zero here, unlike the sibling classes that start at -1, so hasPendingBindings reports nothing
   * pending until something sets a flag.
   */
  public long dirtyFlags;

  public static final SparseIntArray viewIdMap;

  static {
    // Each of the thirteen ids maps to its own slot, 1 through 13.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.middleText, 1);
    viewIdMap.put(R.id.titleText, 2);
    viewIdMap.put(R.id.subtitleText, 3);
    viewIdMap.put(R.id.selectCheckBox, 4);
    viewIdMap.put(R.id.topRow, 5);
    viewIdMap.put(R.id.topDivider, 6);
    viewIdMap.put(R.id.middleRow, 7);
    viewIdMap.put(R.id.bottomRow, 8);
    viewIdMap.put(R.id.bottomDivider, 9);
    viewIdMap.put(R.id.bottomText, 10);
    viewIdMap.put(R.id.footerRow, 11);
    viewIdMap.put(R.id.footerDivider, 12);
    viewIdMap.put(R.id.footerText, 13);
  }

  @Override
  public final boolean setVariable(int bindingField, Object obj) {
    // Returns true for any id without storing the object.
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Setting 1 makes hasPendingBindings true until the next executeBindings clears it.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
