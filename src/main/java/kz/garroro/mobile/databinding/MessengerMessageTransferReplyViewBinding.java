/*
 * Declares the typed binding for a single reply layout, holding two bindable values: the reply
 * part to show (mObj, a PartData.PartReply) and the act that handles a click (mAct). It exposes no
 * child view fields. Its static methods inflate the layout or bind an existing view, choosing the
 * default component when none is given. The setters are left to the implementing subclass.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData;
import kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct;

public abstract class MessengerMessageTransferReplyViewBinding extends ViewDataBinding {
  /**
   * Handed to the reply widget by the subclass on passes where obj or the initial bind is dirty.
   */
  @Bindable
  protected PartData.PartReply mObj;

  @Bindable
  protected MessageReplyAct mAct;

  protected MessengerMessageTransferReplyViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // No view references are kept here; the subclass holds the root layout and the reply widget
    // itself.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setObj(@Nullable PartData.PartReply Obj);

  @Nullable
  public PartData.PartReply getObj() {
    return mObj;
  }

  public abstract void setAct(@Nullable MessageReplyAct Act);

  @Nullable
  public MessageReplyAct getAct() {
    return mAct;
  }

  @NonNull
  public static MessengerMessageTransferReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessageTransferReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessengerMessageTransferReplyViewBinding>inflateInternal(inflater, R.layout.messenger_message_transfer_reply_view, root, attachToRoot, component);
  }

  @NonNull
  public static MessengerMessageTransferReplyViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessageTransferReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the view to a
    // container.
    return ViewDataBinding.<MessengerMessageTransferReplyViewBinding>inflateInternal(inflater, R.layout.messenger_message_transfer_reply_view, null, false, component);
  }

  @NonNull
  public static MessengerMessageTransferReplyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessageTransferReplyViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding to build for the given view.
    return (MessengerMessageTransferReplyViewBinding) bind(component, view, R.layout.messenger_message_transfer_reply_view);
  }
}
