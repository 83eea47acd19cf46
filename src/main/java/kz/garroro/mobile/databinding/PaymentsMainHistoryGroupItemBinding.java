/*
 * Base data binding of one payment history group row. It holds the act and the HistoryGroupItem
 * obj that the subclass setters write, and keeps no view fields of its own.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupItemAct;

/**
 * Base binding for one history group row, holding its act and obj.
 */
public abstract class PaymentsMainHistoryGroupItemBinding extends ViewDataBinding {
  @Bindable
  protected HistoryGroupItemAct mAct;

  @Bindable
  protected HistoryGroupItem mObj;

  /**
   * Only the component, root and local field count reach ViewDataBinding; no views are passed in.
   */
  protected PaymentsMainHistoryGroupItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAct(@Nullable HistoryGroupItemAct Act);

  public abstract void setObj(@Nullable HistoryGroupItem Obj);
}
