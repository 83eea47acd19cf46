package app.chat.db

import androidx.media3.extractor.text.SubtitleParser as CueParser
import android.graphics.Bitmap
import java.util.ArrayList
import java.util.Arrays
import java.util.zip.Inflater
import androidx.media3.common.util.ParsableByteArray as ByteReader
import androidx.media3.common.util.Util as MediaUtils
import androidx.media3.common.util.Consumer as ResultConsumer
import pgs.BitmapCueBuilder
import androidx.media3.extractor.text.SubtitleParser.OutputOptions as ParseOptions
import androidx.media3.extractor.text.CuesWithTiming as TimedCues
import androidx.media3.common.text.Cue as SubtitleCue

/**
 * Media3's PGS subtitle parser (the variant-8 readers and cue builder, the cue replacement behaviour and the
 * segment parse), which R8 merged into ChatQueries, split out as it stood there. No project file builds
 * ChatQueries as variant 8 or calls parse on it, so it stays listed.
 */
class PgsSubtitleParser : CueParser {

    @JvmField
    var variant: Int = 0

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            8 -> {
                primary = ByteReader()
                secondary = ByteReader()
                tertiary = BitmapCueBuilder()
            }
        }
    }

    /** Each PGS display set replaces the cues shown before it. */
    override fun getCueReplacementBehavior(): Int = androidx.media3.common.Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE

    /**
     * Parses a PGS subtitle segment stream (optionally zlib-compressed) into bitmap cues.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultConsumer<TimedCues>) {
        val buffer = primary as ByteReader
        buffer.reset(data, offset + length)
        buffer.setPosition(offset)
        // Handle deflate compressed data
        if (buffer.bytesLeft() > 0 && (buffer.data[buffer.position].toInt() and 0xff) == 120) {
            if (quaternary == null) {
                quaternary = Inflater()
            }
            val inflater = quaternary as Inflater
            val inflated = secondary as ByteReader
            if (MediaUtils.inflate(buffer, inflated, inflater)) {
                buffer.reset(inflated.data, inflated.limit())
            }
        }
        val cueBuilder = tertiary as BitmapCueBuilder
        // State is reset at the start, so nothing carries over from a previous parse call.
        cueBuilder.planeWidth = 0
        cueBuilder.planeHeight = 0
        cueBuilder.bitmapX = 0
        cueBuilder.bitmapY = 0
        cueBuilder.bitmapWidth = 0
        cueBuilder.bitmapHeight = 0
        val bitmapData = cueBuilder.bitmapData
        bitmapData.reset(0)
        cueBuilder.colorsSet = false
        val cues = ArrayList<SubtitleCue>()
        // Every section starts with a 1-byte type and a 2-byte length, so fewer than 3 bytes
        // cannot start one.
        while (buffer.bytesLeft() >= 3) {
            val limit = buffer.limit()
            val sectionType = buffer.readUnsignedByte()
            val sectionLength = buffer.readUnsignedShort()
            val nextSectionPosition = buffer.position + sectionLength
            var cue: SubtitleCue?
            if (nextSectionPosition > limit) {
                buffer.setPosition(limit)
                cue = null
            } else {
                val colors = cueBuilder.colors
                if (sectionType != 128) {
                    when (sectionType) {
                        // Palette: YCrCb entries converted to ARGB
                        20 -> run {
                            // A palette section is a 2-byte header followed by 5-byte entries, so
                            // valid lengths leave remainder 2. For example, length 12 holds 2
                            // entries, and 12 / 5 = 2 because the integer division drops the
                            // header.
                            if (sectionLength % 5 != 2) {
                                return@run
                            }
                            buffer.skipBytes(2)
                            Arrays.fill(colors, 0)
                            val entryCount = sectionLength / 5
                            for (entry in 0 until entryCount) {
                                val index = buffer.readUnsignedByte()
                                val y = buffer.readUnsignedByte()
                                val cr = buffer.readUnsignedByte()
                                val cb = buffer.readUnsignedByte()
                                val alpha = buffer.readUnsignedByte()
                                val yValue = y.toDouble()
                                val crValue = (cr - 128).toDouble()
                                val cbValue = (cb - 128).toDouble()
                                // These are the standard YCrCb-to-RGB factors with chroma centred
                                // on 128. For example, y = cr = cb = 128 with alpha 255 gives
                                // 0xFF808080.
                                val redAndAlpha = (MediaUtils.constrainValue((1.402 * crValue + yValue).toInt(), 0, 255) shl 16) or
                                    (alpha shl 24)
                                // Out-of-range indexes are skipped only after all five bytes are
                                // read, so the following entries stay aligned.
                                if (index >= colors.size) {
                                    continue
                                }
                                colors[index] = (MediaUtils.constrainValue((yValue - 0.34414 * cbValue - crValue * 0.71414).toInt(), 0, 255) shl 8) or
                                    redAndAlpha or
                                    MediaUtils.constrainValue((cbValue * 1.772 + yValue).toInt(), 0, 255)
                            }
                            cueBuilder.colorsSet = true
                        }
                        // Bitmap data, possibly split over several sections
                        21 -> run {
                            if (sectionLength < 4) {
                                return@run
                            }
                            // This skips the 2-byte object id and the 1-byte version. Flag 0x80 in
                            // the next byte marks the first fragment of an object, which carries
                            // the size header.
                            buffer.skipBytes(3)
                            val isBaseSection = (0x80 and buffer.readUnsignedByte()) != 0
                            var remaining = sectionLength - 4
                            if (isBaseSection) {
                                if (remaining < 7) {
                                    return@run
                                }
                                // The 24-bit length counts the 4 width and height bytes, so they
                                // are subtracted. The payload then starts 11 bytes into the
                                // section (4 + 3 + 4). For example, a 111-byte first fragment
                                // declaring 104 holds 100 bitmap bytes, and remaining is 100.
                                var totalLength = buffer.readUnsignedInt24()
                                if (totalLength < 4) {
                                    return@run
                                }
                                cueBuilder.bitmapWidth = buffer.readUnsignedShort()
                                cueBuilder.bitmapHeight = buffer.readUnsignedShort()
                                totalLength -= 4
                                bitmapData.reset(totalLength)
                                remaining = sectionLength - 11
                            }
                            val position = bitmapData.position
                            val dataLimit = bitmapData.limit()
                            // Later fragments append at the current position. Bytes beyond the
                            // declared size are dropped.
                            if (position < dataLimit && remaining > 0) {
                                val count = Math.min(remaining, dataLimit - position)
                                buffer.readBytes(bitmapData.data, position, count)
                                bitmapData.setPosition(position + count)
                            }
                        }
                        // Presentation: plane size and bitmap position
                        22 -> run {
                            // 19 bytes covers the two plane dimensions, the 11 skipped bytes and
                            // the first object's x and y.
                            if (sectionLength < 19) {
                                return@run
                            }
                            cueBuilder.planeWidth = buffer.readUnsignedShort()
                            cueBuilder.planeHeight = buffer.readUnsignedShort()
                            buffer.skipBytes(11)
                            cueBuilder.bitmapX = buffer.readUnsignedShort()
                            cueBuilder.bitmapY = buffer.readUnsignedShort()
                        }
                        else -> {
                        }
                    }
                    cue = null
                } else {
                    // End of display set: decode the run-length encoded bitmap
                    if (cueBuilder.planeWidth != 0 &&
                        cueBuilder.planeHeight != 0 &&
                        cueBuilder.bitmapWidth != 0 &&
                        cueBuilder.bitmapHeight != 0 &&
                        bitmapData.limit() != 0 &&
                        bitmapData.position == bitmapData.limit() &&
                        cueBuilder.colorsSet
                    ) {
                        bitmapData.setPosition(0)
                        val pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight
                        val argbBitmapData = IntArray(pixelCount)
                        var pixel = 0
                        while (pixel < pixelCount) {
                            val colorIndex = bitmapData.readUnsignedByte()
                            val nextPixel: Int
                            if (colorIndex != 0) {
                                nextPixel = pixel + 1
                                argbBitmapData[pixel] = colors[colorIndex]
                            } else {
                                val switchBits = bitmapData.readUnsignedByte()
                                // A zero byte after the zero marker ends a line. Nothing is
                                // written and pixel stays put, so the loop reads the next code.
                                if (switchBits == 0) {
                                    continue
                                }
                                val runLength = if ((switchBits and 0x40) == 0) {
                                    switchBits and 0x3f
                                } else {
                                    ((switchBits and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                }
                                // The run-length code that follows the zero byte uses three
                                // fields. Bit 0x80 means an explicit palette index follows;
                                // otherwise the run uses colors[0]. Bit 0x40 means the length is
                                // 14 bits wide (its low six bits plus the next byte); otherwise it
                                // is the low six bits alone. For example, 00 C1 2C 07 gives a run
                                // of (1 shl 8) or 0x2C = 300 pixels of colors[7].
                                val color = if ((switchBits and 0x80) == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                // Runs are clamped to pixelCount, so a corrupt length cannot write
                                // past the bitmap.
                                nextPixel = Math.min(runLength + pixel, pixelCount)
                                Arrays.fill(argbBitmapData, pixel, nextPixel, color)
                            }
                            pixel = nextPixel
                        }
                        val bitmap = Bitmap.createBitmap(
                            argbBitmapData,
                            cueBuilder.bitmapWidth,
                            cueBuilder.bitmapHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        val bitmapX = cueBuilder.bitmapX.toFloat()
                        val planeWidth = cueBuilder.planeWidth.toFloat()
                        val bitmapY = cueBuilder.bitmapY.toFloat()
                        val planeHeight = cueBuilder.planeHeight.toFloat()
                        // Positions and sizes are fractions of the plane. For example, bitmapX 480
                        // on a 1920-wide plane gives 0.25.
                        val widthFraction = cueBuilder.bitmapWidth / planeWidth
                        val heightFraction = cueBuilder.bitmapHeight / planeHeight
                        cue = SubtitleCue.Builder().setBitmap(bitmap)
                            .setLine(bitmapY / planeHeight, SubtitleCue.LINE_TYPE_FRACTION).setLineAnchor(SubtitleCue.ANCHOR_TYPE_START)
                            .setPosition(bitmapX / planeWidth).setPositionAnchor(SubtitleCue.ANCHOR_TYPE_START)
                            .setSize(widthFraction).setBitmapHeight(heightFraction)
                            .build()
                    } else {
                        cue = null
                    }
                    // Builder state is cleared after every end-of-set section, whether or not a
                    // cue was produced, so no display set inherits another's data.
                    cueBuilder.planeWidth = 0
                    cueBuilder.planeHeight = 0
                    cueBuilder.bitmapX = 0
                    cueBuilder.bitmapY = 0
                    cueBuilder.bitmapWidth = 0
                    cueBuilder.bitmapHeight = 0
                    bitmapData.reset(0)
                    cueBuilder.colorsSet = false
                }
                // Jumping to the section end keeps the stream aligned even when a handler returned
                // early or read fewer bytes.
                buffer.setPosition(nextSectionPosition)
            }
            if (cue != null) {
                cues.add(cue)
            }
        }
        output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
    }

}
