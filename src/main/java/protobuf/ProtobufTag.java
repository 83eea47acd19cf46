/*
 * A plain object standing in for the Protobuf annotation, carrying one field number so
 * FieldDescriptor properties can be built at runtime, as ProtobufWriter does for map keys (1) and
 * values (2). equals, hashCode and toString follow the annotation contract, with the integer
 * encoding always IntEncoding.DEFAULT; ProtobufWriter reads tag from it to form each field key.
 */
package protobuf;

public final class ProtobufTag implements Protobuf {
    public final int tag;

    public ProtobufTag(int i) {
        this.tag = i;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Protobuf)) {
            return false;
        }
        ProtobufTag other = (ProtobufTag) (Protobuf) obj;
        if (this.tag != other.tag || !IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT)) {
            equals = false;
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        return (this.tag ^ 14552422) + (IntEncoding.DEFAULT.hashCode() ^ 2041407134);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
