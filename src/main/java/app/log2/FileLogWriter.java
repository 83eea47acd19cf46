/*
 * Keeps a bounded text log in a file through a lazily opened EventRepository. writeToLog appends
 * one timestamped line per call and trims the store to 64 KiB, getLogAsString reads every entry
 * back as UTF-8 text, and closeLogFile releases the repository. All three share the writer field,
 * so any read or write after a close reopens the file.
 */
package app.log2;

import Db.CacheDatabase;

import app.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Objects;

public final class FileLogWriter implements ArrestedListener {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final File file;

    public EventRepository writer;

    public FileLogWriter(File file) {
        this.file = file;
    }

    @Override
    public final void closeLogFile() {
        StreamUtils.closeQuietly(writer);
        // Clearing the field makes the next read or write reopen the file instead of using a
        // closed repository.
        writer = null;
    }


    @Override
    public final String getLogAsString() {
        byte[] data = readLogBytes();
        return data != null ? new String(data, UTF8) : null;
    }

    private byte[] readLogBytes() {
        byte[] bytes = null;

        // A missing file yields null, as does a repository that fails to open.
        if (file.exists()) {
            if (writer == null) {
                try {
                    writer = new EventRepository(file);
                } catch (IOException e) {
                    Objects.toString(file);
                }
            }

            if (writer != null) {
                final int[] localPosition = {0};
                final byte[] data = new byte[writer.usedBytes()];

                try {
                    // The listener copies each entry into data and advances localPosition[0]; an
                    // IOException partway keeps the bytes gathered so far.
                    writer.forEach(new AttributeChangeListener(data, localPosition));
                } catch (IOException e) {
                }

                CacheDatabase pair = new CacheDatabase(localPosition[0], 7, data);
                if (pair != null) {
                    bytes = new byte[pair.count];
                    System.arraycopy((byte[]) pair.data, 0, bytes, 0, bytes.length);
                }
            }
        }

        return bytes;
    }

    @Override
    public final void writeToLog(long timestamp, String line) {
        if (writer == null) {
            try {
                writer = new EventRepository(file);
            } catch (IOException e) {
                Objects.toString(file);
            }
        }

        if (writer != null) {
            try {
                if (line == null) {
                    line = "null";
                }
                // Lengths count chars: a 20000-char line keeps its last 16384 chars behind a "..."
                // prefix.
                if (line.length() > 1024 * 16) {
                    line = "..." + line.substring(line.length() - 1024 * 16);
                }
                // Line breaks become spaces so each entry stays one line; timestamp 5 and "a\nb"
                // give "5 a b" plus the platform line separator.
                line = line.replaceAll("\r", " ").replaceAll("\n", " ");
                line = String.format(Locale.US, "%d %s%n", timestamp, line);
                final byte[] lineBytes = line.getBytes(UTF8);
                writer.add(lineBytes);

                // Calls remove() until used bytes are at most 65536, stopping early if the
                // repository empties.
                while (!writer.isEmpty() && writer.usedBytes() > 1024 * 64) {
                    writer.remove();
                }

            } catch (IOException ignored) {
            }
        }
    }

}
