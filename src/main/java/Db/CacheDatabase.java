package Db;

/**
 * A count of bytes and the buffer holding them (FileLogWriter copies the first count bytes of
 * data out). kind is the tag the caller passes with them (7 there); nothing reads it.
 */
public final class CacheDatabase {
    public final int count;
    public final int kind;
    public final Object data;

    public CacheDatabase(int count, int kind, Object data) {
        this.count = count;
        this.kind = kind;
        this.data = data;
    }
}
