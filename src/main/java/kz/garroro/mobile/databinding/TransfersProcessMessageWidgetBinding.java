/*
 * Gives typed access to the views of the transfer message widget layout: a message input, a
 * profile image, and a container with three quick-message text views. Callers get an instance
 * through inflate or bind, and the concrete subclass passes the found views to the constructor,
 * which stores them in final fields. Each short factory adds the default binding component and
 * forwards to its deprecated twin. That twin hands the layout id to the ViewDataBinding helpers.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.common.widgets.EditTextInputLayout;
import kz.garroro.mobile.view.widgets.CircleImageView;

public abstract class TransfersProcessMessageWidgetBinding extends ViewDataBinding {
    @NonNull
    public final EditTextInputLayout messageInputLayout;
    @NonNull
    public final CircleImageView profileImage;
    @NonNull
    public final TextView quickMessageDinner;
    @NonNull
    public final TextView quickMessageRahmet;
    @NonNull
    public final TextView quickMessageReturn;
    @NonNull
    public final LinearLayout quickMessages;
  /**
   * The views arrive already found in the inflated layout; the fields are final, so they stay
   * fixed for the life of the binding.
   */
  protected TransfersProcessMessageWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount
    , EditTextInputLayout messageInputLayout, CircleImageView profileImage, TextView quickMessageDinner
    , TextView quickMessageRahmet, TextView quickMessageReturn, LinearLayout quickMessages
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageInputLayout = messageInputLayout;
    this.profileImage = profileImage;
    this.quickMessageDinner = quickMessageDinner;
    this.quickMessageRahmet = quickMessageRahmet;
    this.quickMessageReturn = quickMessageReturn;
    this.quickMessages = quickMessages;
  }
    @NonNull
  public static TransfersProcessMessageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
      // Uses whatever default component DataBindingUtil currently holds.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
  public static TransfersProcessMessageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersProcessMessageWidgetBinding>inflateInternal(inflater, R.layout.transfers_process_message_widget, root, attachToRoot, component);
  }
    @NonNull
  public static TransfersProcessMessageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent given, the layout is inflated detached: null root and attachToRoot false.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
  public static TransfersProcessMessageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Layout parameters from a parent are not applied here, since no parent is passed.
    return ViewDataBinding.<TransfersProcessMessageWidgetBinding>inflateInternal(inflater, R.layout.transfers_process_message_widget, null, false, component);
  }
    @NonNull
  public static TransfersProcessMessageWidgetBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
  public static TransfersProcessMessageWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating a new one; the cast assumes the
    // view came from transfers_process_message_widget.
    return (TransfersProcessMessageWidgetBinding)bind(component, view, R.layout.transfers_process_message_widget);
  }
}
