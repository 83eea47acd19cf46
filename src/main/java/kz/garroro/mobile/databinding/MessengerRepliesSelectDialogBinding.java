/*
 * Wraps messenger_replies_select_dialog as a ViewBinding whose root is a FrameLayout holding the
 * RecyclerView. Both inflate overloads end in bind, which does the casts and the id lookup.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of messenger_replies_select_dialog (normally generated): the list of transfer reply
 * types that RepliesSelectDialog shows.
 */
public final class MessengerRepliesSelectDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private MessengerRepliesSelectDialogBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessengerRepliesSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessengerRepliesSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds to parent itself, so root stays the FrameLayout; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.messenger_replies_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessengerRepliesSelectDialogBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new MessengerRepliesSelectDialogBinding((FrameLayout) rootView,
        (RecyclerView) rootView.findViewById(R.id.recyclerView));
  }
}
