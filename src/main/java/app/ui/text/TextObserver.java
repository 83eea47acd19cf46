/*
 * LiveData observer whose action depends on classId. For 0, target is a TextFragment: the Spanned
 * value goes into the fragment's textView when one exists, then a SwitchLambda built from that
 * value is passed to c on the result of i1.c_2.m(fragment). Otherwise the value is passed
 * unchanged to setValue on a v_2 target.
 */
package app.ui.text;

import app.ui.widgets.SwitchLambda;

import android.text.Spanned;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import s.v_2;

public final class TextObserver implements Observer {
   public final int classId;
   public final Object target;

   public TextObserver(Object target, int classId) {
      this.classId = classId;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.classId) {
      case 0: {
         Spanned spanned = (Spanned)value;
         // The target must match the classId's expected type; a mismatch fails with
         // ClassCastException.
         TextFragment fragment = (TextFragment)this.target;
         TextView textView = fragment.textView;
         if (textView != null) {
            textView.setText(spanned);
         }

         // Runs even when the text view is null, so the lambda is handed on in both cases.
         i1.c_2.m(fragment).c(new SwitchLambda(spanned, 5));
         return;
      }
      default:
         ((v_2)this.target).setValue(value);
         return;
      }
   }
}
