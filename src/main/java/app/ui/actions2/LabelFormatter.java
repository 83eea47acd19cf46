/*
 * Produces a label string on demand from text and suffix, depending on mode and on whether masking
 * is enabled for the Context. With masking on, every mode joins text and suffix and passes the
 * result to PatternMasker.mask with 12 and a null last argument. Mode 0 joins with a comma-space
 * separator, and other modes with a single space. With masking off, mode 0 returns the
 * comma-joined form, while mode 1 and every other mode return text alone.
 */
package app.ui.actions2;

import android.content.Context;

import app.common.TextUtils2;
import app.masking.PatternMasker;
import app.masking.ViewUtils;
import helpers.Strings;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class LabelFormatter implements Function0 {

    public final int mode;
    public final Context context;
    public final String text;
    public final String suffix;

    public LabelFormatter(Context context, String text, String suffix, int mode) {
        this.mode = mode;
        this.context = context;
        this.text = text;
        this.suffix = suffix;
    }

    @Override
    public final Object invoke() {
        String result;
        switch (this.mode) {
            case 0:
                String suffixStr = this.suffix;
                String textStr = this.text;
                Context ctx = this.context;
                // The masking setting is read on every invoke, so one formatter can return
                // different strings if that setting changes between calls.
                if (ViewUtils.isMaskingEnabled(ctx)) {
                    Regex regex = PatternMasker.currencyRegex;
                    // The same concat call is used in both branches, so the masker receives
                    // exactly the string the unmasked path would show.
                    String combined = TextUtils2.concat(textStr, ", ", suffixStr);
                    result = PatternMasker.mask(12, ctx, combined, null);
                } else {
                    result = TextUtils2.concat(textStr, ", ", suffixStr);
                }
                break;
            case 1:
                String suffixStr1 = this.suffix;
                String textStr1 = this.text;
                Context ctx1 = this.context;
                if (ViewUtils.isMaskingEnabled(ctx1)) {
                    Regex regex = PatternMasker.currencyRegex;
                    // Here text and suffix are joined with a space rather than the comma form of
                    // mode 0, and only this masked path includes the suffix.
                    String combined1 = Strings.builderOf(textStr1, " ").append(suffixStr1).toString();
                    result = PatternMasker.mask(12, ctx1, combined1, null);
                } else {
                    // Without masking, the suffix is dropped entirely in this mode.
                    result = textStr1;
                }
                break;
            default:
                String suffixStr2 = this.suffix;
                String textStr2 = this.text;
                Context ctx2 = this.context;
                if (ViewUtils.isMaskingEnabled(ctx2)) {
                    Regex regex = PatternMasker.currencyRegex;
                    String combined2 = Strings.builderOf(textStr2, " ").append(suffixStr2).toString();
                    result = PatternMasker.mask(12, ctx2, combined2, null);
                } else {
                    // The default branch repeats mode 1: text alone when masking is off.
                    result = textStr2;
                }
                break;
        }
        return result;
    }
}
