/*
 * Fixed list of ByteStrings kept with an int trie array, and the type ReadableSource.select takes.
 * Size and get read the backing array directly. contains, indexOf and lastIndexOf return false or
 * -1 for anything that is not a ByteString, and otherwise fall back to AbstractList's equals-based
 * scan.
 */
package streams;

import okio.ByteString;

import java.util.AbstractList;

import java.util.RandomAccess;

public final class Options extends AbstractList implements RandomAccess {
    public static final int ZERO;
    public final ByteString[] byteStrings;
    public final int[] trie;

    static {
        ZERO = 0;
    }

    /**
     * Both arrays are stored by reference, so later changes to them show through this list.
     */
    public Options(ByteString[] byteStrings, int[] trie) {
        this.byteStrings = byteStrings;
        this.trie = trie;
    }

    public final boolean contains(Object obj) {
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    public final int size() {
        return this.byteStrings.length;
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException straight from the array
     * access.
     */
    public final Object get(int i) {
        return this.byteStrings[i];
    }

    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
