package Ab;

import app.serial.kind.g_2;

public interface c_2 {
    byte A();

    short C();

    float D();

    double E();

    /**
     * Starts a structured read and returns the decoder for its elements.
     */
    a_2 a(g_2 descriptor);

    boolean e();

    char f();

    int l();

    Object q(xb.a_2 serializer);

    String r();

    long s();

    boolean u();

    /**
     * Reads an index against the descriptor.
     */
    int w(g_2 descriptor);

    c_2 y(g_2 descriptor);
}
