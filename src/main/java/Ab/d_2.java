/*
 * Declares void methods that each take one primitive or a String. The exceptions are a and f,
 * which return a b_2 (f also takes a size), t, which returns a d_2, and b, which returns a
 * SerializersModule.
 */
package Ab;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.modules.SerializersModule;


public interface d_2 {
    void B(long value);

    void F(String value);

    b_2 a(SerialDescriptor descriptor);

    SerializersModule b();

    b_2 f(SerialDescriptor descriptor, int size);

    void g();

    void i(double value);

    void j(short value);

    void k(byte value);

    void l(boolean value);

    void n(SerialDescriptor descriptor, int index);

    void p(kotlinx.serialization.KSerializer serializer, Object value);

    void r(float value);

    void s(char value);

    d_2 t(SerialDescriptor descriptor);

    void z(int value);
}
