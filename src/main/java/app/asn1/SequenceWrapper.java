/*
 * DER SEQUENCE of an EncodingSequence followed by a bit string, rebuilt from the two public fields
 * on each toASN1Primitive call. Unlike EncodingSequence, both elements are always added, with no
 * null check on either field.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

public final class SequenceWrapper extends ASN1Object {
    public EncodingSequence algorithm;
    public ASN1BitString parameters;

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(algorithm);
        vector.add(parameters);
        DERSequence sequence = new DERSequence(vector);
        return sequence;
    }
}
