/*
 * Combines the kotlinx Decoder and CompositeDecoder contracts with getters for a SerialDescriptor
 * and a Json instance.
 */
package serialization;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public interface JsonEncodingSerializer extends Decoder, CompositeDecoder {
    public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor();

    public kotlinx.serialization.json.Json getJson();
}
