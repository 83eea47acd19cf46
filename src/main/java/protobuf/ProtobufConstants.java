package protobuf;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

public abstract class ProtobufConstants implements EncoderConfig {
    /**
     * One shared instance, created once when the class loads: the encoder of last resort, for a
     * type that has none registered.
     */
    public static final ObjectEncoder PACKED_ENCODING = (value, context) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };
}
