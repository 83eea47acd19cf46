package app.log2;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * A queue of byte elements kept in a file (FileLogWriter's log lines): added at the end, removed
 * from the front, read front to back. The file starts with the offset of the first live element;
 * each element is its 4-byte length and its bytes. Removed elements' space is given back when
 * the queue empties or when it outgrows the live elements.
 */
public final class EventRepository implements Closeable {
    private static final int HEADER = 4;

    /** Reads one element: [length] bytes from [in]. */
    public interface ElementReader {
        void read(InputStream in, int length) throws IOException;
    }

    private final RandomAccessFile raf;
    private long first;
    private long end;
    private int count;

    public EventRepository(File file) throws IOException {
        raf = new RandomAccessFile(file, "rwd");
        if (raf.length() < HEADER) {
            reset();
            return;
        }
        raf.seek(0);
        first = raf.readInt();
        if (first < HEADER || first > raf.length()) {
            reset();
            return;
        }
        // Count the whole elements; a last one cut short (the process died while adding) is dropped.
        long position = first;
        long fileEnd = raf.length();
        while (position + 4 <= fileEnd) {
            raf.seek(position);
            int length = raf.readInt();
            if (length < 0 || position + 4 + length > fileEnd) {
                break;
            }
            position += 4 + length;
            count++;
        }
        raf.setLength(position);
        end = position;
    }

    private void reset() throws IOException {
        raf.setLength(HEADER);
        raf.seek(0);
        raf.writeInt(HEADER);
        first = HEADER;
        end = HEADER;
        count = 0;
    }

    public synchronized void add(byte[] element) throws IOException {
        raf.seek(end);
        raf.writeInt(element.length);
        raf.write(element);
        end += 4 + element.length;
        count++;
    }

    public synchronized boolean isEmpty() {
        return count == 0;
    }

    /** The bytes the live elements take, their lengths included. */
    public synchronized int usedBytes() {
        return (int) (end - first);
    }

    /** Drops the front element. */
    public synchronized void remove() throws IOException {
        if (count == 0) {
            return;
        }
        raf.seek(first);
        int length = raf.readInt();
        first += 4 + length;
        count--;
        if (count == 0) {
            reset();
            return;
        }
        if (first - HEADER > end - first) {
            compact();
        } else {
            raf.seek(0);
            raf.writeInt((int) first);
        }
    }

    /** Moves the live elements to the front of the file and cuts the rest. */
    private void compact() throws IOException {
        int live = (int) (end - first);
        byte[] bytes = new byte[live];
        raf.seek(first);
        raf.readFully(bytes);
        raf.seek(HEADER);
        raf.write(bytes);
        raf.setLength(HEADER + live);
        end = HEADER + live;
        raf.seek(0);
        raf.writeInt(HEADER);
        first = HEADER;
    }

    /** Hands each element, front first, to [reader]. */
    public synchronized void forEach(ElementReader reader) throws IOException {
        long position = first;
        for (int i = 0; i < count; i++) {
            raf.seek(position);
            int length = raf.readInt();
            byte[] element = new byte[length];
            raf.readFully(element);
            reader.read(new ByteArrayInputStream(element), length);
            position += 4 + length;
        }
    }

    @Override
    public synchronized void close() throws IOException {
        raf.close();
    }
}
