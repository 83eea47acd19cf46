package Ab;

import A.p_2;

import app.serial.kind.g_2;

public interface d_2 {
    void B(long value);

    void F(String value);

    /**
     * Starts a structured write and returns the element encoder.
     */
    b_2 a(g_2 descriptor);

    p_2 b();

    /**
     * Like a, but also passes the element count up front.
     */
    b_2 f(g_2 descriptor, int size);

    void g();

    void i(double value);

    void j(short value);

    void k(byte value);

    void l(boolean value);

    void n(g_2 descriptor, int index);

    void p(xb.a_2 serializer, Object value);

    void r(float value);

    void s(char value);

    d_2 t(g_2 descriptor);

    void z(int value);
}
