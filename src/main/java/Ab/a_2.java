/*
 * Declares methods that, apart from b, take a kotlinx.serialization SerialDescriptor, and most
 * also take an element index. They return a primitive, a String, an Object, a SerializersModule or
 * a c_2. Because m here returns a c_2 and c_2.a returns an a_2, each of the two types can produce
 * the other.
 */
package Ab;

import kotlinx.serialization.modules.SerializersModule;

import kotlinx.serialization.descriptors.SerialDescriptor;


public interface a_2 {
    Object B(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer serializer, Object previousValue);

    SerializersModule b();

    void d(SerialDescriptor descriptor);

    double g(SerialDescriptor descriptor, int index);

    char h(SerialDescriptor descriptor, int index);

    byte i(SerialDescriptor descriptor, int index);

    boolean j(SerialDescriptor descriptor, int index);

    c_2 m(SerialDescriptor descriptor, int index);

    short n(SerialDescriptor descriptor, int index);

    String o(SerialDescriptor descriptor, int index);

    float p(SerialDescriptor descriptor, int index);

    int t(SerialDescriptor descriptor, int index);

    int v(SerialDescriptor descriptor);

    Object x(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer serializer, Object previousValue);

    long z(SerialDescriptor descriptor, int index);
}
