/*
 * Builds a log message only when it is called. invoke returns "url link is clicked = " followed by
 * the span's URL. For example, a span whose getURL returns "abc" gives "url link is clicked =
 * abc".
 */
package messenger.blocks;

import android.text.style.URLSpan;

import kotlin.jvm.functions.Function0;

import helpers.Strings;

public final class UrlClickLogger implements Function0<Object> {

    /**
     * Chosen at construction and switched on in invoke, but every branch returns the same text.
     */
    public final int kind;

    public final URLSpan span;

    public UrlClickLogger(URLSpan span, int kind) {
        this.kind = kind;
        this.span = span;
    }

    public final Object invoke() {
        // Every kind builds the same log message for the clicked link.
        switch (kind) {
            case 0:
                // span.getURL is read on each call, so the message shows the span's URL at the
                // time of logging.
                return Strings.concat("url link is clicked = ", span.getURL());
            case 1:
                return Strings.concat("url link is clicked = ", span.getURL());
            case 2:
                return Strings.concat("url link is clicked = ", span.getURL());
            case 3:
                return Strings.concat("url link is clicked = ", span.getURL());
            case 4:
                return Strings.concat("url link is clicked = ", span.getURL());
            default:
                return Strings.concat("url link is clicked = ", span.getURL());
        }
    }
}
