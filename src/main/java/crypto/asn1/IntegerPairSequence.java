package crypto.asn1;

import GL.U_2;
import GL.f_2;
import GL.j_2;
import GL.p_2;

import java.math.BigInteger;

/**
 * Encodes the two integers as a two-element sequence, first before second.
 */
public final class IntegerPairSequence extends org.bouncycastle.asn1.a_2 {
   public BigInteger first;
   public BigInteger second;

   @Override
   public final p_2 d() {
      // The vector is sized for exactly the two integers added below.
      f_2 vector = new f_2(2);
      vector.a(new j_2(this.first));
      vector.a(new j_2(this.second));
      U_2 sequence = new U_2(vector, 0);
      sequence.i = -1;
      return sequence;
   }
}
