/*
 * Base data binding of one messenger groups row. It keeps the row's six views as final fields set
 * by the subclass constructor, and holds the act and the group obj that the subclass setters write
 * and bind.
 */
package kz.garroro.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.messenger.views.bindings.GroupObj;
import kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct;
import kz.garroro.mobile.view.widgets.IconView;

/**
 * Base binding for one row of the messenger groups list.
 */
public abstract class MessengerGroupsListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final IconView icon;

  @NonNull
  public final ImageView iconMuted;

  @NonNull
  public final TextView title;

  /**
   * Holds the row's handler; it is protected so the subclass's setAct and bindings can read it.
   */
  @Bindable
  protected GroupsItemAct mAct;

  @Bindable
  protected GroupObj mObj;

  /**
   * The six views arrive already looked up, in the order the subclass passes them, and are stored
   * unchanged.
   */
  protected MessengerGroupsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView badge, TextView date, TextView description, IconView icon,
      ImageView iconMuted, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.date = date;
    this.description = description;
    this.icon = icon;
    this.iconMuted = iconMuted;
    this.title = title;
  }

  public abstract void setAct(@Nullable GroupsItemAct Act);

  public abstract void setObj(@Nullable GroupObj Obj);
}
