/*
 * Holds the root of the message_widget layout with its avatar ImageView and message EditText,
 * looked up once by id in bind. Both inflate overloads end in bind, and the one-argument form
 * inflates with no parent.
 */
package uo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of message_widget (normally generated): the OPay checkout's message input
 * (kz.garroro.mobile.opay.impl.widgets.OPayMessageWidget) with the user's avatar beside it.
 */
public final class MessageWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final EditText messageEditText;

  private MessageWidgetBinding(@NonNull View rootView, @NonNull ImageView profileImage,
      @NonNull EditText messageEditText) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.messageEditText = messageEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by inflate itself. Passing parent still lets it build layout
    // params, and the root is added separately below only when attachToParent is set.
    View root = inflater.inflate(R.layout.message_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageWidgetBinding bind(@NonNull View rootView) {
    // Each child is found by its id under the given root and cast to its view type.
    return new MessageWidgetBinding(rootView,
        (ImageView) rootView.findViewById(R.id.profile_image),
        (EditText) rootView.findViewById(R.id.message_edit_text));
  }
}
