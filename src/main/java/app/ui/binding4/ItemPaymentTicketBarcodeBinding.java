/*
 * Wraps one inflated row whose root is a FrameLayout and exposes its header_title TextView as
 * headerText. inflate builds the view without attaching it, adds it to the parent itself only when
 * asked, then hands it to bind, which looks the text up by id.
 */
package app.ui.binding4;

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
 * View binding of item_payment_ticket_barcode (normally generated): the barcode row of the payment
 * ticket list (app.barcode.ui.TicketBarcodeViewHolder), whose header text the payments history search
 * sets through {@link #headerText}.
 */
public final class ItemPaymentTicketBarcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerText;

  private ItemPaymentTicketBarcodeBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentTicketBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached so the returned root is always the row's own view. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_payment_ticket_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTicketBarcodeBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new ItemPaymentTicketBarcodeBinding((FrameLayout) rootView, (TextView) rootView.findViewById(R.id.header_title));
  }
}
