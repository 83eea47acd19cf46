package protobuf;

public abstract class ProtobufConstants implements r9.b_2 {
    /**
     * One shared instance, created once when the class loads.
     */
    public static final s9.a_2 PACKED_ENCODING = new s9.a_2(2);
}
