/*
 * Holds final references to a root ConstraintLayout, a Space, an EditText and a label TextView of
 * one layout; TextInputRowBinding supplies them from the inflated tree and adds the rebind logic.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class TextInputSpacerBinding extends androidx.databinding.ViewDataBinding {
   public static final int noIdValue = 0;
   public final EditText inputText;
   public final TextView labelText;
   public final ConstraintLayout rootLayout;
   public final Space spacer;

   public TextInputSpacerBinding(View root, ConstraintLayout rootLayout, Space spacer, EditText inputText, TextView labelText) {
      super(null, root, 0);
      this.rootLayout = rootLayout;
      this.spacer = spacer;
      this.inputText = inputText;
      this.labelText = labelText;
   }
}
