/*
 * Builds one shared Typography at class load from a font family holding a single font, id
 * 2131296258 registered with A_2.p. Each TextCalls.textStyle call sets an sp size, an A_2 value
 * and that family, and TextCalls.typography gathers the nine results in argument order.
 */
package app.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;

import D1.A_2;

import app.ui.common.JsonUtils;

import layout.TextCalls;

public abstract class DefaultTextStyles {

    /**
     * Assigned once in the static block and never reassigned, so every reader sees the same
     * Typography object.
     */
    public static final Typography defaultTextStyle;

    static {

        // A one-element array is all FontFamily gets here, so every style resolves to the same
        // single font.
        Font[] fonts = new Font[1];

        fonts[0] = TextCalls.font(2131296258, A_2.p);
        FontFamily fontFamily = FontFamilyKt.FontFamily(fonts);
        // Only the first three styles, at 20, 18 and 16 sp, use A_2.w; the other six use A_2.p,
        // A_2.i or A_2.v.
        A_2 weight = A_2.w;
        // Nine text styles share one font family and differ in size and weight; the display and
        // label styles stay Typography's defaults (the compiled call's mask 28679).
        defaultTextStyle = TextCalls.typography(
                TextCalls.textStyle(JsonUtils.intToSp(20), weight, fontFamily),
                TextCalls.textStyle(JsonUtils.intToSp(18), weight, fontFamily),
                TextCalls.textStyle(JsonUtils.intToSp(16), weight, fontFamily),
                TextCalls.textStyle(JsonUtils.intToSp(12), A_2.p, fontFamily),
                TextCalls.textStyle(JsonUtils.intToSp(12), A_2.i, fontFamily),
                TextCalls.textStyle(JsonUtils.intToSp(14), A_2.v, fontFamily),
                TextCalls.textStyle(JsonUtils.intToSp(16), A_2.p, fontFamily),
                TextCalls.textStyle(JsonUtils.intToSp(14), A_2.v, fontFamily),
                TextCalls.textStyle(JsonUtils.intToSp(12), A_2.p, fontFamily)
        );
    }

}
