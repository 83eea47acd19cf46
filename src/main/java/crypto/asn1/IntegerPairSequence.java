/*
 * ASN.1 object that encodes two BigIntegers as a DER SEQUENCE holding two INTEGERs, first then
 * second, for example 1 and 2 become SEQUENCE { INTEGER 1, INTEGER 2 }.
 */
package crypto.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

import java.math.BigInteger;

public final class IntegerPairSequence extends ASN1Object {
   /**
    * Both fields are public and mutable and must be set before toASN1Primitive is called.
    */
   public BigInteger first;
   public BigInteger second;

   @Override
   public final ASN1Primitive toASN1Primitive() {
      // Capacity 2 matches the two INTEGER entries added below.
      ASN1EncodableVector vector = new ASN1EncodableVector(2);
      vector.add(new ASN1Integer(this.first));
      vector.add(new ASN1Integer(this.second));
      return new DERSequence(vector);
   }
}
