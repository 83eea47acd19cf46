package app.log2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Copies each element EventRepository.forEach hands it into one buffer, one after another;
 * position[0] is how many bytes the buffer holds so far (FileLogWriter reads it afterwards).
 */
public final class AttributeChangeListener implements EventRepository.ElementReader {
    private final byte[] data;
    private final int[] position;

    public AttributeChangeListener(byte[] data, int[] position) {
        this.data = data;
        this.position = position;
    }

    @Override
    public void read(InputStream in, int length) throws IOException {
        try {
            // Never past the buffer's end: an element that does not fit is cut.
            int wanted = Math.min(length, data.length - position[0]);
            while (wanted > 0) {
                int n = in.read(data, position[0], wanted);
                if (n < 0) {
                    break;
                }
                position[0] += n;
                wanted -= n;
            }
        } finally {
            in.close();
        }
    }
}
