/*
 * Wraps an inflated status-message row, keeping its root FrameLayout and message TextView. The
 * inflate overloads build the view tree and hand it to bind, which finds the message by id and
 * passes both views to the private constructor.
 */
package app.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import kz.garroro.mobile.R;

/**
 * View binding of tracker_card_action (normally generated): a status message of the chat (app.chat.ui.ItemViewDelegate view type 2), its text in {@link #message}.
 */
public final class TrackerCardActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  private TrackerCardActionBinding(@NonNull FrameLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackerCardActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackerCardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply layout params while attaching happens only on
    // request below.
    View root = inflater.inflate(R.layout.tracker_card_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackerCardActionBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout and R.id.message a TextView, or the casts fail.
    return new TrackerCardActionBinding((FrameLayout) rootView,
        (TextView) rootView.findViewById(R.id.message));
  }
}
