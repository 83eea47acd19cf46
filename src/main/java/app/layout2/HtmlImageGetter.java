/*
 * Html.ImageGetter for a FormatTextView that turns each img source into one of two drawables and
 * shifts its bounds around the origin before returning it.
 */
package app.layout2;

import android.graphics.drawable.Drawable;
import android.text.Html;

import kz.garroro.core_base.R;
import kz.garroro.core_base.views.FormatTextView;

public final class HtmlImageGetter implements Html.ImageGetter {

    public final FormatTextView view;

    public HtmlImageGetter(FormatTextView view) {
        this.view = view;
    }

    @Override
    public final Drawable getDrawable(String source) {
        Drawable drawable;
        // Only the exact string RIGHT picks the tick drawable; every other source, including
        // lowercase, picks the close drawable, and a null source throws NullPointerException.
        if (source.equals("RIGHT")) {
            drawable = view.getResources().getDrawable(R.drawable.ic_onbording_tick);
        } else {
            drawable = view.getResources().getDrawable(R.drawable.ic_onbording_close);
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int x = -drawableWidth / 2;
        int y = -drawableHeight / 2;
        // Example: a 40 by 20 drawable gives x = -20 and y = -10, so bounds are left -10, top -10,
        // right 30, bottom 10.
        drawable.setBounds(x / 2, y, x + drawableWidth + 10, y + drawableHeight);
        return drawable;
    }
}
