/*
 * An implementation receives an EncoderRegistry in configure and registers its encoders on it.
 */
package app.encoding;

public interface EncoderConfigurator {
    public void configure(EncoderRegistry encoderRegistry);
}
