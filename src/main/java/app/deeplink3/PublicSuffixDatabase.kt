package app.deeplink3

import java.nio.charset.StandardCharsets

/** OkHttp's public suffix database lookup (PublicSuffixDatabase.binarySearch) that R8 merged into ActorDialogs, split out as it stood there; no project file calls it. */
class PublicSuffixDatabase {

    companion object {
        // Binary search over newline-separated entries for the labels joined by dots.
        fun binarySearch(
            bytes: ByteArray,
            pathByteArrays: Array<ByteArray>,
            pathIndex: Int,
        ): String? {
            var lo = 0
            var hi = bytes.size

            while (lo < hi) {
                // Step back to the newline before the middle entry.
                var mid = (lo + hi) / 2
                // Reaching -1 means the middle entry is the first one, so it starts at 0.
                while (mid > -1 && bytes[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                var lineLength = 1
                while (bytes[start + lineLength] != '\n'.code.toByte()) {
                    lineLength++
                }

                val end = start + lineLength
                val entryLength = end - start
                var segmentIndex = pathIndex
                var i = 0
                var segmentLim = 0
                var expectDot = false
                var compareResult: Int

                while (true) {
                    val segmentByte: Int
                    if (expectDot) {
                        // 46 is the '.' placed between labels, compared without consuming a label
                        // byte.
                        segmentByte = 46
                        expectDot = false
                    } else {
                        val segment = pathByteArrays[segmentIndex]
                        segmentByte = segment[i].toInt() and 0xFF
                    }
                    // Bytes are compared unsigned, so UTF-8 bytes above 0x7F sort after ASCII.
                    compareResult = segmentByte - (bytes[start + segmentLim].toInt() and 0xFF)
                    if (compareResult != 0) {
                        break
                    }
                    segmentLim++
                    i++
                    if (segmentLim == entryLength) {
                        break
                    }
                    if (pathByteArrays[segmentIndex].size != i) {
                        continue
                    }
                    if (segmentIndex == pathByteArrays.size - 1) {
                        break
                    }
                    ++segmentIndex
                    expectDot = true
                    // Set to -1 because the dot step still increments i, so the next label starts
                    // at 0.
                    i = -1
                }

                // A negative result means the labels sort before this entry, so search the left
                // half. A positive one skips past this entry's newline.
                if (compareResult < 0) {
                    hi = mid
                } else if (compareResult > 0) {
                    lo = end + 1
                } else {
                    // Here one side ran out with all bytes equal. The side with less left sorts
                    // first, and both being zero means an exact match.
                    val entryRemaining = entryLength - segmentLim
                    var segmentRemaining = pathByteArrays[segmentIndex].size - i
                    for (next in segmentIndex + 1 until pathByteArrays.size) {
                        segmentRemaining += pathByteArrays[next].size
                    }
                    when {
                        segmentRemaining < entryRemaining -> {
                            hi = mid
                        }
                        segmentRemaining > entryRemaining -> {
                            lo = end + 1
                        }
                        else -> {
                            return String(bytes, start, entryLength, StandardCharsets.UTF_8)
                        }
                    }
                }
            }
            return null
        }
    }
}
