/*
 * Holds typed references to the views of the infomessage layout so callers reach them without
 * repeated id lookups. Either inflate overload inflates the layout and hands its root to bind,
 * which finds each child by id and passes them all to the private constructor. bind can also be
 * called directly on a view inflated elsewhere. All fields are final and set once, so a binding
 * belongs to exactly one inflated view tree.
 */
package app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import kz.garroro.mobile.R;

/**
 * View binding of infomessage (normally generated): an info message of the chat (app.chat.ui.ItemViewDelegate view type 1): title, body, an image over its background with a counter, and up to two action buttons after a spacer.
 */
public final class InfomessageBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final View imageBg;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView counter;

  @NonNull
  public final View actionSpace;

  @NonNull
  public final DsButton primaryActionButton;

  @NonNull
  public final DsButton secondaryActionButton;

  private InfomessageBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView body, @NonNull View imageBg, @NonNull ImageView image, @NonNull TextView counter, @NonNull View actionSpace, @NonNull DsButton primaryActionButton, @NonNull DsButton secondaryActionButton) {
    this.rootView = rootView;
    this.title = title;
    this.body = body;
    this.imageBg = imageBg;
    this.image = image;
    this.counter = counter;
    this.actionSpace = actionSpace;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfomessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfomessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below, so bind
    // receives the layout's own root rather than the parent. attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.infomessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfomessageBinding bind(@NonNull View rootView) {
    // Each cast assumes the layout declares these ids with these view types. A type mismatch
    // throws ClassCastException here.
    return new InfomessageBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.title),
        (TextView) rootView.findViewById(R.id.body),
        rootView.findViewById(R.id.image_bg),
        (ImageView) rootView.findViewById(R.id.image),
        (TextView) rootView.findViewById(R.id.counter),
        rootView.findViewById(R.id.action_space),
        (DsButton) rootView.findViewById(R.id.primary_action_button),
        (DsButton) rootView.findViewById(R.id.secondary_action_button));
  }
}
