/*
 * Wraps one inflated info row whose root is a LinearLayout and exposes its title and description
 * TextViews. inflate builds the view detached, adds it to the parent itself only when
 * attachToParent is set, and then lets bind look both texts up by id.
 */
package app.ui.binding4;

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
 * View binding of item_payment_ticket_row (normally generated): one title/description info row of
 * the payment ticket dialog's list (app.barcode.ui.TicketRowAdapter).
 */
public final class ItemPaymentTicketRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private ItemPaymentTicketRowBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentTicketRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the row itself, not the parent. A
    // true attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_payment_ticket_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTicketRowBinding bind(@NonNull View rootView) {
    // Both lookups search under the root. A root that is not a LinearLayout throws
    // ClassCastException.
    return new ItemPaymentTicketRowBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.title),
        (TextView) rootView.findViewById(R.id.description));
  }
}
