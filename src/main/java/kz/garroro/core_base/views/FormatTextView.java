/*
 * Text view that renders a string as plain text or as HTML, and turns "->" and "<-" arrows into
 * inline images.
 */
package kz.garroro.core_base.views;

import app.layout2.HtmlImageGetter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FormatTextView extends AppCompatTextView {
    public FormatTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setText(String charSequence) {
        // A null or empty string returns early and leaves the current text in place.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        if (!charSequence.contains("->") && !charSequence.contains("<-")) {
            // htmlEncode returns the input unchanged only when it has no HTML-special characters;
            // such strings are set as plain text without parsing.
            if (TextUtils.htmlEncode(charSequence).equals(charSequence)) {
                super.setText(charSequence);
            } else {
                super.setText(Html.fromHtml(charSequence));
            }
        } else {
            // "->" is replaced first, then "<-". For example, "Next -> step" becomes "Next  <img
            // src='RIGHT'/>  step", and HtmlImageGetter resolves the src.
            super.setText(Html.fromHtml(charSequence.replaceAll("->", " <img src='RIGHT'/> ").replaceAll("<-", " <img src='LEFT'/> "), new HtmlImageGetter(this), null));
        }
    }
}
