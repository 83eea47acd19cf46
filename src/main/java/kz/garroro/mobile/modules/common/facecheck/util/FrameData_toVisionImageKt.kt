/*
 * Wraps a frame's raw bytes, size, rotation and format as an ML Kit InputImage.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import com.google.mlkit.vision.common.InputImage

import kz.garroro.mobile.modules.common.facecheck.model.FrameData

internal fun FrameData.toVisionImage(): InputImage = InputImage.fromByteArray(
        data, width, height, rotation, format
)
