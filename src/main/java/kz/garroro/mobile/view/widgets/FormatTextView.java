/*
 * Shows a string in a text view by parsing it as HTML. Any "->" or "<-" in the string is first
 * turned into an inline img tag, and an image getter resolves that tag to a red right or left
 * arrow drawable.
 */
package kz.garroro.mobile.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kz.garroro.mobile.R;

public class FormatTextView extends AppCompatTextView {

   private static final String ARROW_RIGHT = "->";
   private static final String ARROW_LEFT = "<-";

   /**
    * These are the image sources written into the generated tags and checked in getDrawable. Only
    * RIGHT is tested, so any other source gets the left arrow.
    */
   private static final String RIGHT = "RIGHT";
   private static final String LEFT = "LEFT";

   public FormatTextView(Context context) {
      super(context);
   }

   public FormatTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public FormatTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   /**
    * Set formatted text {@link Html} or replace "->" and "<-" sequence to
    * red arrow drawable representation
    */
   public void setText(String text) {
      // For null or empty text, super is never called, so the previous text stays on screen.
      if (!TextUtils.isEmpty(text)) {
         if (!text.contains(ARROW_RIGHT) && !text.contains(ARROW_LEFT)) {
            super.setText(Html.fromHtml(text));
         } else {
            super.setText(formatArrow(text));
         }
      }
   }

   private Spanned formatArrow(String text) {
      // Arrows become img tags before parsing so that the '<' in "<-" is not read as markup. The
      // spaces around each tag keep the arrow apart from nearby words.
      text = text.replaceAll("->", " <img src='RIGHT'/> ").replaceAll("<-", " <img src='LEFT'/> ");
      return Html.fromHtml(text, new Html.ImageGetter() {
         @SuppressWarnings("deprecation")
         @Override
         public Drawable getDrawable(String source) {
            Drawable d;

            if (source.equals(RIGHT)) {
               d = getResources().getDrawable(R.drawable.ic_arrow_forward_red_24dp);
            } else {
               d = getResources().getDrawable(R.drawable.ic_arrow_back_red_24dp);
            }

            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();

            // For a 24x24 drawable, left and top are -12, so the bounds become (-6, -12, 22, 12).
            int left = -w / 2;
            int top = -h / 2;

            d.setBounds(left / 2, top, left + w + 10, top + h);
            return d;
         }
      }, null);
   }
}
