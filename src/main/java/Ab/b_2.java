/*
 * Declares methods that mostly take a SerialDescriptor, an element index and one value, either a
 * primitive, a String, or a KSerializer with an Object, and return void. A instead returns a d_2
 * and u returns a boolean, while d_2.a and d_2.f return a b_2.
 */
package Ab;

import kotlinx.serialization.descriptors.SerialDescriptor;


public interface b_2 {
    d_2 A(SerialDescriptor descriptor, int index);

    void C(SerialDescriptor descriptor, int index, double value);

    void D(SerialDescriptor descriptor, int index, short value);

    void E(SerialDescriptor descriptor, int index, char value);

    void d(SerialDescriptor descriptor);

    /**
     * Both ints come before the descriptor here, whereas every other index argument follows it.
     */
    void e(int first, int second, SerialDescriptor descriptor);

    void h(SerialDescriptor descriptor, int index, long value);

    void m(SerialDescriptor descriptor, int index, String value);

    void o(SerialDescriptor descriptor, int index, boolean value);

    void q(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer serializer, Object value);

    boolean u(SerialDescriptor descriptor);

    void v(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer serializer, Object value);

    void w(SerialDescriptor descriptor, int index, byte value);

    void x(SerialDescriptor descriptor, int index, float value);
}
