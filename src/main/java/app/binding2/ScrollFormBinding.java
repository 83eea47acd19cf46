/*
 * Holds final references to a text input field, a submit button and the root ScrollView of one
 * layout; ScrollFormImplBinding fills them from the inflated tree.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import kz.garroro.mobile.core_common.view.fields.TextField;

public abstract class ScrollFormBinding extends androidx.databinding.ViewDataBinding {
   public static final int noIdValue = 0;
   public final TextField inputField;
   public final ScrollView scrollView;
   public final Button submitButton;

   public ScrollFormBinding(View root, TextField inputField, Button submitButton, ScrollView scrollView) {
      super(null, root, 0);
      this.inputField = inputField;
      this.submitButton = submitButton;
      this.scrollView = scrollView;
   }
}
