/*
 * Serializable, immutable holder of ten nullable fields: five Strings (title, subtitle,
 * description, hint, message) and five Integers (code, level, count, index, size). One constructor
 * assigns each argument directly. The other keeps an argument only when its presence bit in mask
 * is set and otherwise stores null.
 */
package app.facecheck.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

import app.chat.mapper.JsObjectMapper;

@Serializable
public final class FaceCheckPayload {

    /**
     * Companion is a StatusSerializer, whose serializer() supplies the serializer for this class.
     */
    @NotNull
    public static final StatusSerializer Companion = new StatusSerializer();

    public static final JsObjectMapper CACHE_CAPACITY = new JsObjectMapper(10);

    public final Integer code;
    public final Integer count;
    public final String description;
    public final String hint;
    public final Integer index;
    public final Integer level;

    public final String message;
    public final Integer size;

    public final String subtitle;

    public final String title;

    /**
     * Arguments arrive as code, level, count, index, size and then the strings; each is stored
     * unchanged, null included.
     */
    public FaceCheckPayload(Integer code, Integer level, Integer count, Integer index, Integer size, String title, String subtitle, String description, String hint, String message) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.code = code;
        this.hint = hint;
        this.message = message;
        this.level = level;
        this.count = count;
        this.index = index;
        this.size = size;
    }

    // Each bit of the mask tells whether the matching field was present
    public FaceCheckPayload(int mask, Integer code, Integer level, Integer count, Integer index, Integer size, String title, String subtitle, String description, String hint, String message) {
        // Bits map in order 1 title, 2 subtitle, 4 description, 8 code, 16 hint, 32 message, 64
        // level, 128 count, 256 index, 512 size. For mask 9, only title and code are kept, and
        // every other field is null even if a value was passed. Bits above 512 are ignored.
        if ((mask & 1) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((mask & 2) == 0) {
            this.subtitle = null;
        } else {
            this.subtitle = subtitle;
        }
        if ((mask & 4) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((mask & 8) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
        if ((mask & 16) == 0) {
            this.hint = null;
        } else {
            this.hint = hint;
        }
        if ((mask & 32) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
        if ((mask & 64) == 0) {
            this.level = null;
        } else {
            this.level = level;
        }
        if ((mask & 128) == 0) {
            this.count = null;
        } else {
            this.count = count;
        }
        if ((mask & 256) == 0) {
            this.index = null;
        } else {
            this.index = index;
        }
        if ((mask & 512) == 0) {
            this.size = null;
        } else {
            this.size = size;
        }
    }
}
