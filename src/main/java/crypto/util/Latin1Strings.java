/*
 * Converts bytes to a String by reading each byte as one Latin-1 character.
 */
package crypto.util;

import java.security.AccessController;

public abstract class Latin1Strings {
    public static final int ZERO = 0;

    static {
        // the line separator is looked up but not kept
        try {
            String str = (String) AccessController.doPrivileged(new LineSeparatorAction());
        } catch (Exception e) {
            try {
                String.format("%n", new Object[0]);
            } catch (Exception e2) {
            }
        }
    }

    public static String bytesToLatin1String(byte[] bytes) {
        int count = bytes.length;
        char[] chars = new char[count];
        for (int i = 0; i != count; i++) {
            // Masking with 255 turns signed bytes into 0 to 255; for example, byte -23 becomes
            // char 233 rather than a negative code.
            chars[i] = (char) (bytes[i] & 255);
        }
        return new String(chars);
    }
}
