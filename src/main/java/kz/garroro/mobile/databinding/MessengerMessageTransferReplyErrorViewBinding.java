/*
 * Declares the typed binding for the reply error layout: it exposes the retry button and the
 * bindable act stored in mAct. Its static methods inflate the layout or bind an existing view,
 * falling back to the default component when none is given. setAct is left to the implementing
 * subclass.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct;

public abstract class MessengerMessageTransferReplyErrorViewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views and never null afterwards.
   */
  @NonNull
  public final Button retry;

  /**
   * Read by getAct and by the subclass's click handler at the moment of a click.
   */
  @Bindable
  protected MessageReplyErrorAct mAct;

  protected MessengerMessageTransferReplyErrorViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button retry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retry = retry;
  }

  public abstract void setAct(@Nullable MessageReplyErrorAct Act);

  @Nullable
  public MessageReplyErrorAct getAct() {
    return mAct;
  }

  @NonNull
  public static MessengerMessageTransferReplyErrorViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; when attachToRoot is true the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessageTransferReplyErrorViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding cast to this type.
    return ViewDataBinding.<MessengerMessageTransferReplyErrorViewBinding>inflateInternal(inflater, R.layout.messenger_message_transfer_reply_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static MessengerMessageTransferReplyErrorViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessageTransferReplyErrorViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the view comes back unattached and its layout params
    // are not built from any container.
    return ViewDataBinding.<MessengerMessageTransferReplyErrorViewBinding>inflateInternal(inflater, R.layout.messenger_message_transfer_reply_error_view, null, false, component);
  }

  @NonNull
  public static MessengerMessageTransferReplyErrorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessengerMessageTransferReplyErrorViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding class to build for the given view.
    return (MessengerMessageTransferReplyErrorViewBinding) bind(component, view, R.layout.messenger_message_transfer_reply_error_view);
  }
}
