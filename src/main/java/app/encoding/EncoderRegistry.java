package app.encoding;

import q9.c_2;

public interface EncoderRegistry {
    /**
     * Returns an EncoderRegistry, which lets registration calls be chained.
     */
    EncoderRegistry registerEncoder(Class<?> cls, c_2 encoder);
}
