@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import androidx.media3.common.audio.ChannelMixingMatrix as MixingMatrix
import androidx.media3.common.audio.AudioProcessor.AudioFormat as PcmFormat
import java.nio.Buffer
import java.nio.ByteBuffer
import androidx.media3.common.util.Util as MathUtil

// Media3's PCM channel mixing (sample reads, channel remapping, supported formats), copies of the library's internals moved out of BadgeConverter: no project file calls them.

// Reads one sample; target integer output is scaled to the 16-bit range, otherwise 16-bit input is normalized.
fun ByteBuffer.readSample(isNormalizedInt: Boolean, isTargetInt: Boolean): Float {
    // Consumes 2 bytes when isNormalizedInt is true and 4 otherwise, and advances the buffer
    // position.
    val sourceSample =
            if (isTargetInt) {
                if (isNormalizedInt) {
                    getShort().toFloat()
                } else {
                    val floatSample = getFloat()
                    // The asymmetric scale maps −1.0 to −32768 and 1.0 to 32767, so both ends of
                    // the short range are reachable.
                    val scale = if (floatSample < 0f) 32768f else Short.MAX_VALUE.toFloat()
                    MathUtil.constrainValue(
                            floatSample * scale,
                            Short.MIN_VALUE.toFloat(),
                            Short.MAX_VALUE.toFloat()
                    )
                }
            } else {
                if (isNormalizedInt) {
                    val shortSample = getShort()
                    // For example, −32768 becomes −1.0 and 32767 becomes 1.0, with 0 staying 0.
                    val scale = if (shortSample < 0) 32768f else Short.MAX_VALUE.toFloat()
                    shortSample.toFloat() / scale
                } else {
                    getFloat()
                }
            }
    return sourceSample
}

/**
 * Each frame reads inputChannels samples and writes outputChannels samples. The input buffer must
 * hold inputFrameCount × inputChannels samples, and the output buffer must have room for the same
 * number of output samples; otherwise the ByteBuffer get/put calls throw underflow or overflow
 * exceptions.
 */
fun remapChannels(
    inputBuffer: ByteBuffer,
    inputFormat: PcmFormat,
    outbyteBuffer: ByteBuffer,
    outputFormat: PcmFormat,
    remappingFormat: MixingMatrix,
    inputFrameCount: Int,
    setRemappingBuffer: Boolean
) {
    // Encoding 2 is read and written as 16-bit shorts. Every other encoding is treated as 32-bit
    // floats.
    val inputFormatIsInt = inputFormat.encoding == 2
    val isOutputInt = outputFormat.encoding == 2
    val rowCount = remappingFormat.inputChannelCount
    val columnCount = remappingFormat.outputChannelCount

    val remappingContribution = FloatArray(rowCount)
    val remappedValue = FloatArray(columnCount)

    for (frameIndex in 0 until inputFrameCount) {
        // When set, the samples already in the output are read first and then overwritten in
        // place, so the result adds onto existing output instead of replacing it.
        if (setRemappingBuffer) {
            // position is called through Buffer so the call links against the base-class method,
            // which exists on every Java runtime. The ByteBuffer override does not.
            val originalPosition = outbyteBuffer.position()
            for (outputChannel in 0 until columnCount) {
                // Both flags are isOutputInt, so existing int output is read as raw short values.
                // This keeps it in the same scale that the input is converted to below.
                remappedValue[outputChannel] = outbyteBuffer.readSample(isOutputInt, isOutputInt)
            }
            (outbyteBuffer as Buffer).position(originalPosition)
        }

        for (column in 0 until rowCount) {
            // Input is converted into the output's domain: 16-bit range for int output, −1..1 for
            // float output.
            remappingContribution[column] = inputBuffer.readSample(inputFormatIsInt, isOutputInt)
        }

        for (row in 0 until columnCount) {
            for (column in 0 until rowCount) {
                val factor = remappingContribution[column]
                val currentValue = remappedValue[row]
                // Coefficients are stored input-major. For 2 inputs and 1 output, [0.5, 0.5]
                // averages both channels into one.
                remappedValue[row] =
                        currentValue + factor * remappingFormat.getMixingCoefficient(column, row)
            }

            // Clamping keeps summed contributions within the sample range. For example, 30000 +
            // 30000 is written as 32767.
            if (isOutputInt) {
                val s1 =
                        MathUtil.constrainValue(
                                remappedValue[row],
                                Short.MIN_VALUE.toFloat(),
                                Short.MAX_VALUE.toFloat()
                        )
                outbyteBuffer.putShort(s1.toInt().toShort())
            } else {
                val floatSample = remappedValue[row]
                outbyteBuffer.putFloat(MathUtil.constrainValue(floatSample, -1f, 1f))
            }
            // Resetting here means the next frame starts from zero unless setRemappingBuffer
            // reloads it from the output.
            remappedValue[row] = 0f
        }
    }
}

fun isSupportedFormat(format: PcmFormat): Boolean {
    val sampleRate = format.sampleRate
    // A sample rate or channel count of −1 is rejected. Only encodings 2 and 4 pass.
    if (sampleRate == -1) {
        return false
    }
    if (format.channelCount == -1) {
        return false
    }
    val encoding = format.encoding
    return encoding == 2 || encoding == 4
}
