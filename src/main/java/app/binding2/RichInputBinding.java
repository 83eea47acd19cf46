package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.model14.Dismissible;
import app.model16.BankAccount;
import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.view.widgets.RichEditText;
/**
 * Base binding for a rich text input. Its two model fields are set through the abstract setters.
 */
public abstract class RichInputBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public BankAccount inputState;
   public Dismissible inputModel;
   public final IconView leadingIcon;
   public final RichEditText inputField;
   public final TextInputLayout inputLayout;
   public final ConstraintLayout rootLayout;
   public final TextView helperText;
   public final View underline;
   public final TextView errorText;

   static {
       DEFAULT_VALUE = 0;
   }

   public RichInputBinding(View view, IconView leadingIcon, RichEditText inputField, TextInputLayout inputLayout,
        ConstraintLayout rootLayout, TextView helperText, View underline, TextView errorText) {
       // The first argument is zero and there is no binding component. View fields are assigned
       // after super.
       super(null, view, 0);
       this.leadingIcon = leadingIcon;
       this.inputField = inputField;
       this.inputLayout = inputLayout;
       this.rootLayout = rootLayout;
       this.helperText = helperText;
       this.underline = underline;
       this.errorText = errorText;
   }

   /**
    * Implementations store the model and schedule a rebind. Null is passed through unchanged.
    */
   public abstract void setInputModel(Dismissible inputModel);

   /**
    * Implementations store the state. Which views it affects is decided by the subclass.
    */
   public abstract void setInputState(BankAccount inputState);

   // Inflates transfers_vector_source_saved_card_widget (the saved card source widget), the layout the transfers binder mapper builds this binding for.
   public static RichInputBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      return androidx.databinding.ViewDataBinding.<RichInputBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_vector_source_saved_card_widget, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }
}
