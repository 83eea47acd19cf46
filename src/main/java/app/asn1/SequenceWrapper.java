package app.asn1;

import encoding.EncodableVector;
import encoding.EncodedValue;
import encoding.Primitive;
import encoding.SequenceNode;

public final class SequenceWrapper extends org.bouncycastle.asn1.a_2 {
    public EncodingSequence algorithm;
    public EncodedValue parameters;

    @Override
    public final Primitive d() {
        EncodableVector vector = new EncodableVector(2);
        // Both fields are always added, so neither may be null.
        vector.add(algorithm);
        vector.add(parameters);
        SequenceNode sequence = new SequenceNode(vector, 0);
        sequence.cachedLength = -1;
        return sequence;
    }
}
