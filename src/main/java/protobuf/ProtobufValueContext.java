/*
 * Adapter handed to a ValueEncoder so it can write exactly one primitive, string or byte array for
 * the field the ProtobufWriter is encoding. The writer keeps one instance and, before each
 * ValueEncoder call, sets field and skipDefault and clears encodedOnce; each add then forwards to
 * the writer's encodeObject, encodeInt or encodeDouble under that field. A second add within the
 * same call throws EncodingException, so one field gets one value.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class ProtobufValueContext implements ValueEncoderContext {
    public FieldDescriptor field;
    /**
     * When true, the writer drops a zero, empty string or empty byte array instead of writing it.
     */
    public boolean skipDefault = false;

    /**
     * Set by the first add and cleared only by the writer before its next ValueEncoder call.
     */
    public boolean encodedOnce = false;

    public final ProtobufWriter parent;

    public ProtobufValueContext(ProtobufWriter writer) {
        this.parent = writer;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(String str) throws IOException {
        if (!this.encodedOnce) {
            this.encodedOnce = true;
            FieldDescriptor fieldDescriptor = this.field;
            boolean skip = this.skipDefault;
            ProtobufWriter writer = this.parent;
            writer.encodeObject(fieldDescriptor, str, skip);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(boolean z) throws IOException {
        if (!this.encodedOnce) {
            this.encodedOnce = true;
            FieldDescriptor fieldDescriptor = this.field;
            boolean skip = this.skipDefault;
            ProtobufWriter writer = this.parent;
            // A boolean goes out as varint 1 or 0, so false with skipDefault set writes nothing.
            writer.encodeInt(fieldDescriptor, z ? 1 : 0, skip);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(float value) throws IOException {
        checkNotUsed();
        // Boxed so encodeObject takes its Float branch, a 4-byte fixed field, not the generic
        // Number branch.
        this.parent.encodeObject(this.field, Float.valueOf(value), this.skipDefault);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(double value) throws IOException {
        checkNotUsed();
        this.parent.encodeDouble(this.field, value, this.skipDefault);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(int value) throws IOException {
        checkNotUsed();
        this.parent.encodeInt(this.field, value, this.skipDefault);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(long value) throws IOException {
        checkNotUsed();
        // A boxed Long reaches encodeObject's Number branch and is written as a 64-bit varint.
        this.parent.encodeObject(this.field, Long.valueOf(value), this.skipDefault);
        return this;
    }

    @Override // com.google.firebase.encoders.ValueEncoderContext
    public final ValueEncoderContext add(byte[] bytes) throws IOException {
        checkNotUsed();
        this.parent.encodeObject(this.field, bytes, this.skipDefault);
        return this;
    }

    /**
     * The flag is set before the write, so a write that throws still leaves the context marked as
     * used.
     */
    private void checkNotUsed() {
        if (this.encodedOnce) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encodedOnce = true;
    }
}
