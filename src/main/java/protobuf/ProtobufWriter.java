/*
 * Serializes objects into protobuf wire format on output, taking each field number from the
 * ProtobufTag property of its FieldDescriptor. encodeObject dispatches on the runtime type:
 * strings, bytes, numbers and booleans are written directly, collections and maps element by
 * element, other objects through a registered ObjectEncoder, a ValueEncoder driven by the shared
 * valueContext, an enum number or ordinal, or the fallback encoder. Nested messages go through
 * encodeNested, which runs the encoder twice, first into a CountingStream to learn the length,
 * then into the real output. Because output is swapped during measuring, one writer serves one
 * encoding at a time.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufWriter implements ObjectEncoderContext {
    /**
     * Field 1 of a map entry message; VALUE_DESCRIPTOR is field 2.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final ObjectEncoder MAP_ENTRY_ENCODER;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public static final Charset UTF8_CHARSET;
    /**
     * Current sink; encodeNested replaces it with a CountingStream during its measuring pass and
     * restores it afterwards.
     */
    public OutputStream output;
    /**
     * Keyed by exact class: a subclass of a registered type is not found here.
     */
    public final HashMap objectEncoders;
    /**
     * Used for any object that no map, FieldType or Enum case handles.
     */
    public final ObjectEncoder fallbackEncoder;
    public final HashMap valueEncoders;
    /**
     * One instance reused for every ValueEncoder call; encodeObject resets its state before each
     * use.
     */
    public final ProtobufValueContext valueContext;

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, Object val) throws IOException {
        // skipDefault is true for all these add overloads, so null, zero, empty strings and empty
        // byte arrays are omitted.
        encodeObject(field, val, true);
        return this;
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double d) throws IOException {
        encodeDouble(fieldDescriptor, d, true);
        return this;
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        encodeInt(fieldDescriptor, i, true);
        return this;
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, boolean val) throws IOException {
        encodeInt(field, val ? 1 : 0, true);
        return this;
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, long val) throws IOException {
        // Zero is omitted; otherwise the key is tag << 3 (wire type 0) then the varint, e.g. tag 3
        // and value 150 give 0x18, 0x96, 0x01.
        if (val != 0) {
            Protobuf protobuf = (Protobuf) field.getProperty(Protobuf.class);
            if (protobuf != null) {
                writeVarInt32(((ProtobufTag) protobuf).tag << 3);
                writeVarInt64(val);
            } else {
                throw new EncodingException("Field has no @Protobuf config");
            }
        }
        return this;
    }

    public ProtobufWriter(ByteArrayOutputStream byteArrayOutputStream, HashMap map, HashMap map2, ObjectEncoder encoding) {
        // Created before the other fields, referencing this writer as its parent.
        this.valueContext = new ProtobufValueContext(this);
        this.output = byteArrayOutputStream;
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = encoding;
    }

    /**
     * Fails for any descriptor without a Protobuf property, including ones made by
     * FieldDescriptor.of(name).
     */
    public static int tag(FieldDescriptor descriptor) {
        Protobuf protobuf = (Protobuf) descriptor.getProperty(Protobuf.class);
        if (protobuf != null) {
            return ((ProtobufTag) protobuf).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    public final void encodeDouble(FieldDescriptor field, double value, boolean skipDefault) throws IOException {
        // Wire type 1: key (tag << 3) | 1, e.g. 17 for tag 2, then eight little-endian bytes.
        if (!skipDefault || value != 0.0d) {
            writeVarInt32((tag(field) << 3) | 1);
            this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
        }
    }

    public final void encodeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        // Wire type 0; a negative int goes through writeVarInt32's unsigned shift, so -1 becomes
        // five bytes 0xFF 0xFF 0xFF 0xFF 0x0F.
        if (!skipDefault || value != 0) {
            Protobuf protobuf = (Protobuf) field.getProperty(Protobuf.class);
            if (protobuf != null) {
                writeVarInt32(((ProtobufTag) protobuf).tag << 3);
                writeVarInt32(value);
                return;
            }
            throw new EncodingException("Field has no @Protobuf config");
        }
    }

    public final void encodeObject(FieldDescriptor field, Object obj, boolean skipDefault) throws IOException {
        // A null value writes nothing, whatever skipDefault says.
        if (obj != null) {
            if (obj instanceof CharSequence) {
                CharSequence cs = (CharSequence) obj;
                // Wire type 2; the length prefix is the UTF-8 byte count, not the char count, so
                // "é" has length 2.
                if (!skipDefault || cs.length() != 0) {
                    writeVarInt32((tag(field) << 3) | 2);
                    byte[] bytes = cs.toString().getBytes(UTF8_CHARSET);
                    writeVarInt32(bytes.length);
                    this.output.write(bytes);
                    return;
                }
                return;
            } else if (obj instanceof Collection) {
                Iterator it = ((Collection) obj).iterator();
                while (it.hasNext()) {
                    encodeObject(field, it.next(), false);
                }
                return;
            } else if (obj instanceof Map) {
                Iterator it2 = ((Map) obj).entrySet().iterator();
                while (it2.hasNext()) {
                    encodeNested(MAP_ENTRY_ENCODER, field, (Map.Entry) it2.next(), false);
                }
                return;
            } else if (obj instanceof Double) {
                encodeDouble(field, ((Double) obj).doubleValue(), skipDefault);
                return;
            } else if (obj instanceof Float) {
                float fValue = ((Float) obj).floatValue();
                if (!skipDefault || fValue != 0.0f) {
                    // Wire type 5: key (tag << 3) | 5, then four little-endian bytes.
                    writeVarInt32((tag(field) << 3) | 5);
                    this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(fValue).array());
                    return;
                }
                return;
            } else if (obj instanceof Number) {
                // Integer, Long, Short, Byte and any other Number go out as a 64-bit varint of
                // their longValue.
                long lValue = ((Number) obj).longValue();
                if (!skipDefault || lValue != 0) {
                    Protobuf protobuf = (Protobuf) field.getProperty(Protobuf.class);
                    if (protobuf != null) {
                        writeVarInt32(((ProtobufTag) protobuf).tag << 3);
                        writeVarInt64(lValue);
                        return;
                    }
                    throw new EncodingException("Field has no @Protobuf config");
                }
                return;
            } else if (obj instanceof Boolean) {
                encodeInt(field, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
                return;
            } else if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                if (!skipDefault || bArr.length != 0) {
                    writeVarInt32((tag(field) << 3) | 2);
                    writeVarInt32(bArr.length);
                    this.output.write(bArr);
                    return;
                }
                return;
            } else {
                // Order of lookup: registered ObjectEncoder, then ValueEncoder, then FieldType,
                // then Enum, then the fallback.
                Class<?> cls = obj.getClass();
                ObjectEncoder erased = (ObjectEncoder) this.objectEncoders.get(cls);
                if (erased != null) {
                    encodeNested(erased, field, obj, skipDefault);
                    return;
                }
                Class<?> cls2 = obj.getClass();
                ValueEncoder erased2 = (ValueEncoder) this.valueEncoders.get(cls2);
                if (erased2 != null) {
                    ProtobufValueContext context = this.valueContext;
                    // Reset before each call so the ValueEncoder may add exactly one value for
                    // this field.
                    context.encodedOnce = false;
                    context.field = field;
                    context.skipDefault = skipDefault;
                    erased2.encode(obj, context);
                    return;
                } else if (obj instanceof FieldType) {
                    // skipDefault is forced true here, so number 0 is omitted even inside a
                    // collection.
                    encodeInt(field, ((FieldType) obj).getNumber(), true);
                    return;
                } else if (obj instanceof Enum) {
                    // Same rule for enums: the first constant, ordinal 0, is never written.
                    encodeInt(field, ((Enum) obj).ordinal(), true);
                    return;
                } else {
                    encodeNested(this.fallbackEncoder, field, obj, skipDefault);
                    return;
                }
            }
        }
    }

    /**
     * The encoder runs twice, so it must produce the same bytes both times and any side effect of
     * encoding happens twice.
     */
    public final void encodeNested(ObjectEncoder objectEncoder, FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        long size;
        // first pass only measures the encoded length
        try (CountingStream countingStream = new CountingStream()) {
            countingStream.count = 0L;
            OutputStream previousOutput = this.output;
            this.output = countingStream;
            try {
                objectEncoder.encode(value, this);
            } finally {
                // Restored in finally so a throwing encoder does not leave the writer pointed at
                // the counter.
                this.output = previousOutput;
            }
            size = countingStream.count;
        }
        // A nested message whose fields were all skipped measures 0 bytes and is dropped entirely
        // when skipDefault is set; map entries pass false and always get a header.
        if (skipDefault && size == 0) {
            return;
        }
        writeVarInt32((tag(field) << 3) | 2);
        // The length is a long from CountingStream, hence the 64-bit varint.
        writeVarInt64(size);
        // Second pass writes the real bytes to the restored output, right after the header and
        // length.
        objectEncoder.encode(value, this);
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, Object val) throws IOException {
        // A descriptor from FieldDescriptor.of carries no Protobuf property, so these name-based
        // overloads throw once a non-default value is actually written.
        return add(FieldDescriptor.of(name), val);
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, double val) throws IOException {
        return add(FieldDescriptor.of(name), val);
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, int val) throws IOException {
        return add(FieldDescriptor.of(name), val);
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, long val) throws IOException {
        return add(FieldDescriptor.of(name), val);
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, boolean val) throws IOException {
        return add(FieldDescriptor.of(name), val);
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, float val) throws IOException {
        encodeObject(field, Float.valueOf(val), true);
        return this;
    }

    /**
     * Writes value's fields into the current message, without a nested header.
     */
    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext inline(Object value) throws IOException {
        // A null value adds nothing.
        if (value == null) {
            return this;
        }
        // Only registered ObjectEncoders are consulted; value encoders and the fallback are not,
        // and no tag or length is written, so the fields merge into the enclosing message.
        ObjectEncoder encoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
        if (encoder == null) {
            throw new EncodingException("No encoder for " + value.getClass());
        }
        encoder.encode(value, this);
        return this;
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext nested(String name) throws IOException {
        return nested(FieldDescriptor.of(name));
    }

    @Override // com.google.firebase.encoders.ObjectEncoderContext
    public final ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        throw new EncodingException("nested() is not implemented for protobuf encoding.");
    }

    // base-128 varint, lowest 7 bits first
    public final void writeVarInt32(int i) throws IOException {
        // Loops while bits remain above the low seven; each byte except the last has its high bit
        // set, e.g. 300 gives 0xAC 0x02.
        while ((i & -128) != 0) {
            this.output.write((i & 127) | 128);
            i >>>= 7;
        }
        this.output.write(i & 127);
    }

    public final void writeVarInt64(long value) throws IOException {
        // Same scheme for 64 bits; a negative long takes ten bytes, -1 giving nine 0xFF bytes and
        // a final 0x01.
        while ((-128 & value) != 0) {
            this.output.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.output.write(((int) value) & 127);
    }

    static {
        ProtobufTag protobufTag = new ProtobufTag(1);
        KEY_DESCRIPTOR = FieldDescriptor.builder("key").withProperty(protobufTag).build();
        ProtobufTag protobufTag2 = new ProtobufTag(2);
        VALUE_DESCRIPTOR = FieldDescriptor.builder("value").withProperty(protobufTag2).build();
        // Used for every string field and its length prefix.
        UTF8_CHARSET = Charset.forName("UTF-8");
        // A map entry goes out as a nested message of its key (tag 1) and value (tag 2).
        MAP_ENTRY_ENCODER = (ObjectEncoder<Map.Entry>) (entry, context) -> {
            // Both calls take the Object overload, so a null, zero or empty key or value is
            // omitted from the entry.
            context.add(KEY_DESCRIPTOR, entry.getKey());
            context.add(VALUE_DESCRIPTOR, entry.getValue());
        };
    }
}
