/*
 * Subtracts padding from a frame length, first taking one more off when flag bit 8 is set; for
 * example length 10, flags 8, padding 3 gives 6, while padding 10 throws IOException.
 */
package net.lorralin;

import app.text2.CommonHelpers;

import java.io.IOException;

public abstract class PaddingCalculator {
    public static int dataLengthWithoutPadding(int length, int flags, int padding) throws IOException {
        if ((flags & 8) != 0) {
            length--;
        }
        if (padding <= length) {
            return length - padding;
        }
        throw new IOException(CommonHelpers.concatMixed(padding, "PROTOCOL_ERROR padding ", " > remaining length ", length));
    }
}
