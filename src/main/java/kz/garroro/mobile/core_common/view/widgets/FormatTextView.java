/*
 * Shows text in a TextView subclass, turning '->' and '<-' into inline images, and renders a
 * string as HTML only when it contains HTML-significant characters.
 */
package kz.garroro.mobile.core_common.view.widgets;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.layout2.HtmlImageGetter;

/**
 * Расширение TextView,
 * форматирует '->', '<-' в стрелки
 * и форматирует HTML и не HTML строки
 */
public class FormatTextView extends kz.garroro.core_base.views.FormatTextView {

    private static final String RIGHT_STRING = "->";
    private static final String LEFT_STRING = "<-";
    /**
     * The spaces around each img tag keep the arrow apart from neighbouring words; 'RIGHT' and
     * 'LEFT' are the sources Html passes to the image getter.
     */
    private static final String RIGHT_STRING_REPLACEMENT = " <img src='RIGHT'/> ";
    private static final String LEFT_STRING_REPLACEMENT = " <img src='LEFT'/> ";

    public FormatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the previously shown text stays in place.
        if (!TextUtils.isEmpty(text)) {
            // Text with an arrow always goes through Html.fromHtml, so any other markup in it is
            // rendered too; replaceAll reads its arguments as a regex and a replacement, and none
            // of these strings contains characters special to either.
            if (text.contains(RIGHT_STRING) || text.contains(LEFT_STRING)) {
                super.setText(Html.fromHtml(text.replaceAll(RIGHT_STRING, RIGHT_STRING_REPLACEMENT).replaceAll(LEFT_STRING, LEFT_STRING_REPLACEMENT), new HtmlImageGetter(this), null));
            } else if (TextUtils.htmlEncode(text).equals(text)) {
                super.setText(text);
            } else {
                super.setText(Html.fromHtml(text));
            }
        }
    }
}
