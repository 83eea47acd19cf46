/*
 * Builds the DER encoding of an ASN.1 SEQUENCE made of an object identifier followed by optional
 * parameters. Each toASN1Primitive call builds a fresh sequence from the current public fields, so
 * later field changes show up in later encodings.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

public final class EncodingSequence extends ASN1Object {
    public ASN1ObjectIdentifier algorithm;
    public ASN1Encodable parameters;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.algorithm);
        // A null parameters field leaves a one-element sequence, so the element is left out rather
        // than encoded as NULL.
        if (this.parameters != null) {
            vector.add(this.parameters);
        }
        // A new DERSequence holds length -1, which forces the length to be computed on encoding.
        DERSequence sequence = new DERSequence(vector);
        return sequence;
    }
}
