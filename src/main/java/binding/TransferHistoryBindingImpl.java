/*
 * Concrete binding that collects the layout's views from an array of root views, passes them to
 * the base class and clears their binding tags. It uses one pending bit, which the constructor and
 * invalidateAll set. executeBindings reads and clears that bit under the instance lock and then
 * gives dateText a description from a string resource. requestRebind schedules that pass. No
 * variables or observable fields are bound.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core_ui.common.IconView;

import app.masking.ViewUtils;

public final class TransferHistoryBindingImpl extends TransferHistoryBinding {

  /**
   * A sparse array mapping view ids to their binding indexes
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray ();

  /**
   * A bitmask of pending updates; zero when none are pending.
   */
  public long pendingFlags = -1L;

  static {
    // Views found by id fill slots 8 to 12; slots 0 to 7 are not in this map.
    VIEW_ID_MAP.put(2131363899, 8);
    VIEW_ID_MAP.put(2131363554, 9);
    VIEW_ID_MAP.put(2131364166, 10);
    VIEW_ID_MAP.put(2131363357, 11);
    VIEW_ID_MAP.put(2131363359, 12);
  }

  public TransferHistoryBindingImpl(View[] views) {
    this(views, ViewDataBinding.mapBindings(null, views, 13, null, VIEW_ID_MAP));
  }

  private TransferHistoryBindingImpl(View[] views, Object[] bindings) {
    // Argument order follows the base constructor, not the slot order: bindings[0] becomes icon
    // and bindings[5] becomes layout. Slots 8 to 12 give statusIcon, amountText, footerText,
    // subtitleText and titleText.
    super(views[0],
      (LinearLayout)bindings[5],
      (RecyclerView)bindings[7],
      (LinearLayout)bindings[3],
      (ImageView)bindings[0],
      (View)bindings[2],
      (View)bindings[4],
      (View)bindings[6],
      (TextView)bindings[12],
      (AppCompatTextView)bindings[11],
      (TextView)bindings[9],
      (TextView)bindings[1],
      (IconView)bindings[8],
      (TextView)bindings[10]);
    // These eight views hold slots 0 to 7, the ones not mapped by id.
    layout.setTag(null);
    list.setTag(null);
    emptyContainer.setTag(null);
    icon.setTag(null);
    topDivider.setTag(null);
    middleDivider.setTag(null);
    bottomDivider.setTag(null);
    dateText.setTag(null);
    setRootTag(views);
    synchronized (this) {
      pendingFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // The one bit there is, as the constructor sets it.
      this.pendingFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }

  @Override
  public final boolean hasPendingBindings(){
    synchronized (this) {
      if (this.pendingFlags == 0L) return false;
    }
    return true;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  public final void executeBindings() {
    long l;
    synchronized (this) {
      l = this.pendingFlags;
      this.pendingFlags = 0L;
    }
    // Bit 0x1 is the only bit used, so this runs on the first pass and again after each
    // invalidateAll.
    if ((l & 0x1L) != 0L) {
      String str = super.dateText.getResources().getString(2131953071);
      ViewUtils.setDescription((View)super.dateText, str);
    }
  }
}
