package serialization;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

/**
 * A decoder that also exposes its descriptor and the json instance it reads with.
 */
public interface JsonEncodingSerializer extends Decoder, CompositeDecoder {
    public ErrorDestination getDescriptor();

    public kotlinx.serialization.json.b_2 getJson();
}
