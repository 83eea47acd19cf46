/*
 * Base data binding for the bill layout. It keeps final fields for the containers, icon, title,
 * bill widget, fee and details rows, share and close buttons and divider, all set once by the
 * constructor. It also has a mutable state field, and setState is left to subclasses.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.domestic_transfers.legacy_transfers.presentation.views.components.TransfersBillLayoutWidget;

import app.placeholder2.Placeholder;

/**
The base binding class
*/
public abstract class TransfersBillBinding extends ViewDataBinding {

  public static final int NO_ID = 0;

  public final LinearLayout container;

  public final ImageView icon;

  public final TextView title;

  public final ConstraintLayout content;

  public final TransfersBillLayoutWidget billWidget;

  public final LinearLayout feeContainer;

  public final TextView feeText;

  public final AppCompatImageButton shareButton;

  public final View divider;

  public final LinearLayout detailsContainer;

  public final TextView detailsText;

  public final AppCompatImageButton closeButton;

  /**
  bound state variable
  */
  public Placeholder state;

  /**
   * Views are stored in the order given; the concrete binding takes them from its mapped view
   * array.
   */
  public TransfersBillBinding(View rootView, LinearLayout container, ImageView icon, TextView title, ConstraintLayout content, TransfersBillLayoutWidget billWidget, LinearLayout feeContainer, TextView feeText, AppCompatImageButton shareButton, View divider, LinearLayout detailsContainer, TextView detailsText, AppCompatImageButton closeButton)
  {
    // Passes no binding component and zero observed local fields, so fields inside the state are
    // never observed for changes.
    super(null, rootView, 0);
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.content = content;
    this.billWidget = billWidget;
    this.feeContainer = feeContainer;
    this.feeText = feeText;
    this.shareButton = shareButton;
    this.divider = divider;
    this.detailsContainer = detailsContainer;
    this.detailsText = detailsText;
    this.closeButton = closeButton;
  }

  /**
  set the state variable
  @param state the new state
  */
  public abstract void setState(Placeholder state);
}
