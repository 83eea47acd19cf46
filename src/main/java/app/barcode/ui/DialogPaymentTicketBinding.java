/*
 * Gives typed access to the views of the dialog_payment_ticket layout. An inflate overload reads
 * the layout and optionally adds it to a parent, then hands the root to bind. bind finds each view
 * by its id under that root and keeps it in a public final field, so callers reach the views
 * without searching again. One binding object belongs to one inflated view tree.
 */
package app.barcode.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import kz.garroro.mobile.R;

/**
 * View binding of dialog_payment_ticket (normally generated), under the view names
 * PaymentTicketDialog reads: the code block (metadataMap) with its status text, code image and
 * code text, the service name, the info rows, the share button, the close buttons (job, state),
 * and the root (primary).
 */
public final class DialogPaymentTicketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout primary;

  @NonNull
  public final View state;

  @NonNull
  public final TextView systemState;

  @NonNull
  public final LinearLayout metadataMap;

  @NonNull
  public final TextView valueFlow;

  @NonNull
  public final ImageView sessions;

  @NonNull
  public final TextView signalFlow;

  @NonNull
  public final RecyclerView targetProvider;

  @NonNull
  public final View scope;

  @NonNull
  public final TextView job;

  private DialogPaymentTicketBinding(@NonNull LinearLayout primary, @NonNull View state,
      @NonNull TextView systemState, @NonNull LinearLayout metadataMap, @NonNull TextView valueFlow,
      @NonNull ImageView sessions, @NonNull TextView signalFlow, @NonNull RecyclerView targetProvider,
      @NonNull View scope, @NonNull TextView job) {
    this.primary = primary;
    this.state = state;
    this.systemState = systemState;
    this.metadataMap = metadataMap;
    this.valueFlow = valueFlow;
    this.sessions = sessions;
    this.signalFlow = signalFlow;
    this.targetProvider = targetProvider;
    this.scope = scope;
    this.job = job;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The returned root is the same object as the primary field, so either can be used as the
    // dialog's content view.
    return primary;
  }

  @NonNull
  public static DialogPaymentTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself rather than
    // the parent, which bind needs in order to cast it to LinearLayout; attaching, when asked for,
    // is done separately afterwards.
    View root = inflater.inflate(R.layout.dialog_payment_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentTicketBinding bind(@NonNull View rootView) {
    // Every child view is looked up under the root by its id and cast to its field's type; the
    // root itself must be a LinearLayout, or the cast throws ClassCastException.
    return new DialogPaymentTicketBinding((LinearLayout) rootView,
        (View) rootView.findViewById(R.id.state),
        (TextView) rootView.findViewById(R.id.system_state),
        (LinearLayout) rootView.findViewById(R.id.metadata_map),
        (TextView) rootView.findViewById(R.id.value_flow),
        (ImageView) rootView.findViewById(R.id.sessions),
        (TextView) rootView.findViewById(R.id.signal_flow),
        (RecyclerView) rootView.findViewById(R.id.target_provider),
        (View) rootView.findViewById(R.id.scope),
        (TextView) rootView.findViewById(R.id.job));
  }
}
