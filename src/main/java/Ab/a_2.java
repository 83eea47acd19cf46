package Ab;

import A.p_2;

import Bb.b0_2;

import app.serial.kind.g_2;

public interface a_2 {
    /**
     * Reads an element with serializer, given the previous value for that index.
     */
    Object B(g_2 descriptor, int index, xb.a_2 serializer, Object previousValue);

    p_2 b();

    void d(g_2 descriptor);

    double g(g_2 descriptor, int index);

    char h(b0_2 descriptor, int index);

    byte i(b0_2 descriptor, int index);

    boolean j(g_2 descriptor, int index);

    /**
     * Returns a decoder for one element, for nested or inline reads.
     */
    c_2 m(b0_2 descriptor, int index);

    short n(b0_2 descriptor, int index);

    String o(g_2 descriptor, int index);

    float p(b0_2 descriptor, int index);

    int t(g_2 descriptor, int index);

    /**
     * Returns the next element index to read.
     */
    int v(g_2 descriptor);

    /**
     * Like B, reads an element with serializer and its previous value.
     */
    Object x(g_2 descriptor, int index, xb.a_2 serializer, Object previousValue);

    long z(g_2 descriptor, int index);
}
