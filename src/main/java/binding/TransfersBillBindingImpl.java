/*
 * Concrete bill binding that maps the layout's views from one root, hands them to the base class,
 * clears binding tags and creates close and share listeners tied to this binding. Pending work is
 * a bitmask guarded by the instance lock. The constructor and invalidateAll set bit 0x2, and
 * setState sets bit 0x1. Each requestRebind schedules a pass that runs executeBindings.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.domestic_transfers.legacy_transfers.presentation.views.components.TransfersBillLayoutWidget;

import app.masking.ViewUtils;
import app.placeholder2.Placeholder;
import ui.click.ActionClickListener;

public final class TransfersBillBindingImpl extends TransfersBillBinding {

  /**
  view ids mapped to binding indices
  */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray ();

  /**
  bitmask for pending updates
  */
  public long pendingFlags = -1L;

  /**
  click listener for the close button
  */
  public final ActionClickListener closeListener;

  /**
  click listener for the share button
  */
  public final ActionClickListener shareListener;

  static {
    // Nine views found by id take slots 6 to 14; slots 0 to 5 are not in this map.
    VIEW_ID_MAP.put(2131364011, 6);
    VIEW_ID_MAP.put(2131363660, 7);
    VIEW_ID_MAP.put(2131362043, 8);
    VIEW_ID_MAP.put(2131362741, 9);
    VIEW_ID_MAP.put(2131362067, 10);
    VIEW_ID_MAP.put(2131361912, 11);
    VIEW_ID_MAP.put(2131361913, 12);
    VIEW_ID_MAP.put(2131363581, 13);
    VIEW_ID_MAP.put(2131362160, 14);
  }

  public TransfersBillBindingImpl(View rootView) {
    // Fifteen slots, 0 to 14, looked up under a single root.
    this(rootView, ViewDataBinding.mapBindings(null, rootView, 15, null, VIEW_ID_MAP));
  }

  private TransfersBillBindingImpl(View rootView, Object[] bindings) {
    // Argument order follows the base constructor, for example bindings[0] is content, bindings[3]
    // is container and bindings[8] is billWidget. Slots 6, 7 and 10 go to no field.
    super(rootView,
      (LinearLayout)bindings[3],
      (ImageView)bindings[11],
      (TextView)bindings[12],
      (ConstraintLayout)bindings[0],
      (TransfersBillLayoutWidget)bindings[8],
      (LinearLayout)bindings[5],
      (TextView)bindings[14],
      (AppCompatImageButton)bindings[1],
      (View)bindings[9],
      (LinearLayout)bindings[4],
      (TextView)bindings[13],
      (AppCompatImageButton)bindings[2]);
    // views bound without a field of their own
    Barrier barrier = (Barrier)bindings[10];
    ScrollView scrollView = (ScrollView)bindings[7];
    Barrier secondBarrier = (Barrier)bindings[6];
    // Clears tags on the six views in slots 0 to 5, the ones not mapped by id.
    container.setTag(null);
    content.setTag(null);
    feeContainer.setTag(null);
    shareButton.setTag(null);
    detailsContainer.setTag(null);
    closeButton.setTag(null);
    setRootTag(rootView);
    // Both listeners are made once, with this binding and differing first arguments, and are
    // attached to the buttons during the setup pass.
    closeListener = new ActionClickListener(2, 0, this);
    shareListener = new ActionClickListener(1, 0, this);
    // Bit 0x2 marks the setup pass; requestRebind below schedules it.
    synchronized (this) {
      pendingFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // The setup bit, as the constructor sets it, so the next pass binds everything again.
      pendingFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags == 0L) return false;
    } 
    return true;
  }
  
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Only variable id 1, the state, is accepted; any other id returns false.
    if (1 == variableId){
      setState((Placeholder)variable);
    } else {
      return false;
    } 
    return true;
  }
  
  @Override
  public final void setState(Placeholder state) {
    super.state = state;
    synchronized (this) {
      // Bit 0x1 records the state change and is added to any bits already pending.
      pendingFlags |= 0x1L;
    } 
    requestRebind();
    requestRebind();
  }
  
  @Override
  public final void executeBindings() {
    long l;
    synchronized (this) {
      l = pendingFlags;
      pendingFlags = 0L;
    } 
    // Trace: after construction l is 0x2, so descriptions and listeners are applied. A later
    // setState alone leaves l at 0x1, so this block is skipped.
    if ((l & 0x2L) != 0L) {
      // One string resource becomes the description of four views: container, feeContainer,
      // detailsContainer and closeButton.
      String str = super.container.getResources().getString(2131953070);
      ViewUtils.setDescription((View)super.container, str);
      str = super.feeContainer.getResources().getString(2131953070);
      ViewUtils.setDescription((View)super.feeContainer, str);
      super.shareButton.setOnClickListener((View.OnClickListener)shareListener);
      str = super.detailsContainer.getResources().getString(2131953070);
      ViewUtils.setDescription((View)super.detailsContainer, str);
      super.closeButton.setOnClickListener((View.OnClickListener)closeListener);
      str = super.closeButton.getResources().getString(2131953070);
      ViewUtils.setDescription((View)super.closeButton, str);
    } 
  }
}
