package protobuf;

/**
 * How an integer field goes on the wire: plain varint (DEFAULT), zig-zag varint (SIGNED) or fixed
 * width (FIXED).
 */
public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
