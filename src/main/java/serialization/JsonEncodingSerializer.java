package serialization;

import kotlinx.serialization.encoding.ValueDecoder;
import kotlinx.serialization.encoding.ValueDecoderBase;

/**
 * A decoder that also exposes its descriptor and the json instance it reads with.
 */
public interface JsonEncodingSerializer extends ValueDecoderBase, ValueDecoder {
    public ErrorDestination getDescriptor();

    public kotlinx.serialization.json.b_2 getJson();
}
