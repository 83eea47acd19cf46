/*
 * Lookup table indexed by ASCII code below 128: '0' to '9' give 0 to 9, letters of either case
 * give 10 to 35 (so 'f' and 'F' both give 15), and every other code gives -1.
 */
package app.ints;

import java.util.Arrays;

public abstract class HexTable {
    public static final byte[] HEX_VALUES;

    static {
        HEX_VALUES = new byte[128];
        Arrays.fill(HEX_VALUES, (byte) -1);

        int i;
        for (i = 0; i < 10; ++i) {
            HEX_VALUES[i + 48] = ((byte) i);
        }

        for (i = 0; i < 0x1a; ++i) {
            byte b = (byte) (i + 10);
            HEX_VALUES[i + 65] = b;
            HEX_VALUES[i + 97] = b;
        }
    }
}
