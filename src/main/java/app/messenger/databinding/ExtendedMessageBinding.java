/*
 * Wraps the inflated extended_message layout so callers reach its root and two text views without
 * lookups of their own. Both inflate overloads end in bind, which finds title and badge by id once
 * and keeps them in final fields.
 */
package app.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import kz.garroro.mobile.R;

/**
 * View binding of extended_message (normally generated): a warning message of the chat (app.chat.ui.ItemViewDelegate's last view type), the warning's subtitle in {@link #title} and its title in {@link #badge}.
 */
public final class ExtendedMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView badge;

  private ExtendedMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView badge) {
    this.rootView = rootView;
    this.title = title;
    this.badge = badge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so bind gets the layout's own root view; adding it
    // to the parent afterwards is the only way it is attached, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.extended_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedMessageBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so the layout's top view must be one.
    return new ExtendedMessageBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.title),
        (TextView) rootView.findViewById(R.id.badge));
  }
}
