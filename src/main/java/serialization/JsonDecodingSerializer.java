package serialization;

import kotlinx.serialization.encoding.ElementEncoder;
import kotlinx.serialization.encoding.StructureEncoder;

/**
 * An encoder that exposes its descriptor and accepts the json instance to use.
 */
public interface JsonDecodingSerializer extends StructureEncoder, ElementEncoder {
    public ErrorDestination getDescriptor();

    public void setJson(kotlinx.serialization.json.b_2 json);
}
