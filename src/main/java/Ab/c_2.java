/*
 * Declares methods returning one primitive or a String, plus a and y, which take a descriptor and
 * return an a_2 and a c_2.
 */
package Ab;

import kotlinx.serialization.descriptors.SerialDescriptor;


public interface c_2 {
    byte A();

    short C();

    float D();

    double E();

    a_2 a(SerialDescriptor descriptor);

    boolean e();

    char f();

    int l();

    Object q(kotlinx.serialization.KSerializer serializer);

    String r();

    long s();

    boolean u();

    int w(SerialDescriptor descriptor);

    c_2 y(SerialDescriptor descriptor);
}
