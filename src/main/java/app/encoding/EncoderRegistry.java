/*
 * Maps a class to a Firebase ObjectEncoder; registerEncoder returns an EncoderRegistry, so
 * registrations can be chained.
 */
package app.encoding;

import com.google.firebase.encoders.ObjectEncoder;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class<?> cls, ObjectEncoder encoder);
}
