/*
 * Same two-line compound view built from a different layout: it inflates two text views and fills
 * them from XML attributes or setters.
 */
package kz.garroro.mobile.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import kz.garroro.mobile.R;

public class TwoLineTextView extends FrameLayout {

   private TextView primaryText;

   private TextView secondaryText;

   public TwoLineTextView(Context context) {
      super(context);
      // No attributes exist here, so the texts stay as the layout defines them.
      initView(context);
   }

   public TwoLineTextView(Context context, AttributeSet attrs) {
      // Passes defStyle 0, so attribute reading happens only in the three-argument constructor.
      this(context, attrs, 0);
   }

   public TwoLineTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initView(context);
      readAttrs(context, attrs, defStyle);
   }

   private void initView(Context context) {
      LayoutInflater inflater = LayoutInflater.from(context);
      inflater.inflate(R.layout.widget_two_line_text, this, true);
      // Expects the layout root to be a ViewGroup with the two TextViews as its first two
      // children.
      ViewGroup parent = (ViewGroup) this.getChildAt(0);

      primaryText = (TextView) parent.getChildAt(0);
      secondaryText = (TextView) parent.getChildAt(1);
   }

   private void readAttrs(Context context, AttributeSet attrs, int defStyle) {
      // Reads the TwoLineInverseTextView styleable, so both views take the same attribute names.
      TypedArray a = context.getTheme().obtainStyledAttributes(
              attrs,
              R.styleable.TwoLineInverseTextView,
              defStyle, 0);

      try {
         setPrimaryText(a.getString(0));
         setSecondaryText(a.getString(1));
      } finally {
         // Recycled in finally so the array is released even when setting text fails.
         a.recycle();
      }
   }

   public void setPrimaryText(String primaryText) {
      this.primaryText.setText(primaryText);
   }

   public void setSecondaryText(String secondaryText) {
      this.secondaryText.setText(secondaryText);
   }
}
