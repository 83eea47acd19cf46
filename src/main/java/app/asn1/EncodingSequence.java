package app.asn1;

import encoding.Encodable;
import encoding.EncodableVector;
import encoding.ObjectId;
import encoding.Primitive;
import encoding.SequenceNode;

public final class EncodingSequence extends org.bouncycastle.asn1.a_2 {
    public ObjectId algorithm;
    public Encodable parameters;

    @Override
    public final Primitive d() {
        // Capacity 2 covers the algorithm plus optional parameters.
        EncodableVector vector = new EncodableVector(2);
        vector.add(this.algorithm);
        // Null parameters are omitted entirely rather than encoded.
        if (this.parameters != null) {
            vector.add(this.parameters);
        }
        SequenceNode sequence = new SequenceNode(vector, 0);
        // -1 forces the length to be computed on encoding.
        sequence.cachedLength = -1;
        return sequence;
    }
}
