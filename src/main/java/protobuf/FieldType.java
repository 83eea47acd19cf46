package protobuf;

/**
 * An enum sent in protobuf form: it is written as its wire number, not its ordinal.
 */
public interface FieldType {
    int getNumber();
}
