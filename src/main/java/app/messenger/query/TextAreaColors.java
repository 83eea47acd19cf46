/*
 * Immutable holder for six packed color longs used by a text area, with value-based equality,
 * hashing and a readable toString. equals compares the colors through ColorValue.equalsValue,
 * hashCode folds all six in a fixed order, and toString renders each color through
 * ColorValue.describe.
 */
package app.messenger.query;

import kotlin.ULong;

import graphics.ColorValue;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.ComposeCompatHelper;

import app.coroutine.resume.Utils;

public final class TextAreaColors {
    public final long backgroundColor;
    public final long textColor;
    public final long cursorColor;
    public final long labelColor;
    public final long borderColor;
    public final long hintColor;

    public TextAreaColors(long backgroundColor, long textColor, long cursorColor, long labelColor, long borderColor, long hintColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.cursorColor = cursorColor;
        this.labelColor = labelColor;
        this.borderColor = borderColor;
        this.hintColor = hintColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextAreaColors)) {
            return false;
        }
        TextAreaColors textAreaColors = (TextAreaColors) other;
        // All six colors must match pairwise; any argument that is not a TextAreaColors, including
        // null, gives false.
        return ColorValue.equalsValue(this.backgroundColor, textAreaColors.backgroundColor) && ColorValue.equalsValue(this.textColor, textAreaColors.textColor) && ColorValue.equalsValue(this.cursorColor, textAreaColors.cursorColor) && ColorValue.equalsValue(this.labelColor, textAreaColors.labelColor) && ColorValue.equalsValue(this.borderColor, textAreaColors.borderColor) && ColorValue.equalsValue(this.hintColor, textAreaColors.hintColor);
    }

    @Override
    public final int hashCode() {
        // The hash starts from backgroundColor's hash times 31. textColor, cursorColor, labelColor
        // and borderColor are then folded in, in that order, with mixHash and 31. hintColor's hash
        // is added last without a multiplier.
        int iB = Long.hashCode(this.backgroundColor) * 31;
        int stability = ColorValue.STABILITY;
        ULong.Companion companion = ULong.Companion;
        return Long.hashCode(this.hintColor) + ComposeCompatHelper.mixHash(ComposeCompatHelper.mixHash(ComposeCompatHelper.mixHash(ComposeCompatHelper.mixHash(iB, 31, this.textColor), 31, this.cursorColor), 31, this.labelColor), 31, this.borderColor);
    }

    @Override
    public final String toString() {
        String background = ColorValue.describe(this.backgroundColor);
        String text = ColorValue.describe(this.textColor);
        String cursor = ColorValue.describe(this.cursorColor);
        String label = ColorValue.describe(this.labelColor);
        String border = ColorValue.describe(this.borderColor);
        String hint = ColorValue.describe(this.hintColor);
        // The builder starts with the first two colors and the cursorColor label. appendParts adds
        // the cursor value, the label color and the borderColor label, and the final appends add
        // border, hint and the closing parenthesis.
        StringBuilder builder = Utils.concatFive("TextAreaColors(backgroundColor=", background, ", textColor=", text, ", cursorColor=");
        ComposeCompatHelper.appendParts(builder, cursor, ", labelColor=", label, ", borderColor=");
        return builder.append(border).append(", hintColor=").append(hint).append(")").toString();
    }
}
