/*
 * Declares the typed binding for one item of the messages list. It exposes a MessageView, a
 * FrameLayout named messageWrapper and a plain View named overlapView, plus the bindable message
 * (mObj) and act (mAct). The getters return whatever was last stored, which may be null. The
 * static methods inflate the layout or bind an existing view, using the default component unless
 * one is passed. Storing values and updating the views is left to an implementing subclass.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.messenger.entities.Message;
import kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct;
import kz.garroro.mobile.modules.messenger.views.widgets.MessageView;

public abstract class MessengerMessagesListItemBinding extends ViewDataBinding {
  /**
   * The three view fields are assigned once in the constructor and are never null afterwards.
   */
  @NonNull
  public final MessageView messageView;

  @NonNull
  public final FrameLayout messageWrapper;

  @NonNull
  public final View overlapView;

  @Bindable
  protected Message mObj;

  @Bindable
  protected MessagesItemAct mAct;

  protected MessengerMessagesListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MessageView messageView, FrameLayout messageWrapper, View overlapView) {
    // The local field count comes from the subclass and tells the base class how many observable
    // fields it may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
    this.messageWrapper = messageWrapper;
    this.overlapView = overlapView;
  }

  public abstract void setObj(@Nullable Message Obj);

  @Nullable
  public Message getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable MessagesItemAct Act);

  @Nullable
  public MessagesItemAct getAct() {
    return mAct;
  }

  @NonNull
  public static MessengerMessagesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessagesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflater build layout params for the item from that parent even when
    // attachToRoot is false.
    return ViewDataBinding.<MessengerMessagesListItemBinding>inflateInternal(inflater, R.layout.messenger_messages_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MessengerMessagesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessagesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the item's layout params are not built from any container and it comes back
    // unattached.
    return ViewDataBinding.<MessengerMessagesListItemBinding>inflateInternal(inflater, R.layout.messenger_messages_list_item, null, false, component);
  }

  @NonNull
  public static MessengerMessagesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessagesListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding bind builds for the view, so the result matches this
    // type.
    return (MessengerMessagesListItemBinding) bind(component, view, R.layout.messenger_messages_list_item);
  }
}
