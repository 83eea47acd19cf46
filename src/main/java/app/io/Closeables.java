package app.io;

/** Byte helpers of the card readers. */
public final class Closeables {
    private Closeables() {
    }

    /** Each byte of [bytes] formatted with [format] (e.g. "%02X", two hex digits), joined with nothing between. */
    public static String formatBytes(String format, byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format(format, b));
        }
        return out.toString();
    }
}
