/*
 * Serializable receipt data variant carrying a single text value.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class PcmData extends ReceiptDataBase {

    @NotNull
    public static final TextModelCompanion Companion = new TextModelCompanion();
    public final String text;

    public PcmData(int seenMask, String str) {
        // Bit 0 of seenMask records whether text was supplied: mask 0 gives an empty text, mask 1
        // keeps str.
        if ((seenMask & 1) == 0) {
            this.text = "";
        } else {
            this.text = str;
        }
    }
}
