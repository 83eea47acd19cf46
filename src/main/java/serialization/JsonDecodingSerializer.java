package serialization;

import kotlinx.serialization.encoding.ElementEncoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * An encoder that exposes its descriptor and accepts the json instance to use.
 */
public interface JsonDecodingSerializer extends Encoder, ElementEncoder {
    public ErrorDestination getDescriptor();

    public void setJson(kotlinx.serialization.json.b_2 json);
}
