/*
 * Combines the kotlinx Encoder and CompositeEncoder contracts with a getter returning a Json
 * instance and a setter taking a JsonElement.
 */
package serialization;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public interface JsonDecodingSerializer extends Encoder, CompositeEncoder {
    public kotlinx.serialization.json.Json getDescriptor();

    public void setJson(kotlinx.serialization.json.JsonElement json);
}
