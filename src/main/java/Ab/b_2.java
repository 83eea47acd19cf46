package Ab;

import Bb.b0_2;

import app.serial.kind.g_2;

public interface b_2 {
    /**
     * Returns an encoder for the element at index.
     */
    d_2 A(b0_2 descriptor, int index);

    void C(g_2 descriptor, int index, double value);

    void D(b0_2 descriptor, int index, short value);

    void E(b0_2 descriptor, int index, char value);

    void d(g_2 descriptor);

    /**
     * The two ints come before the descriptor, unlike the other methods here.
     */
    void e(int first, int second, g_2 descriptor);

    void h(g_2 descriptor, int index, long value);

    void m(g_2 descriptor, int index, String value);

    void o(g_2 descriptor, int index, boolean value);

    /**
     * Like v, writes an element through serializer.
     */
    void q(g_2 descriptor, int index, xb.a_2 serializer, Object value);

    /**
     * Lets the caller ask, per descriptor, before writing an element.
     */
    boolean u(g_2 descriptor);

    void v(g_2 descriptor, int index, xb.a_2 serializer, Object value);

    void w(b0_2 descriptor, int index, byte value);

    void x(b0_2 descriptor, int index, float value);
}
