/*
 * Bundles a frame id with its ML Kit input image, its detected face and optional labels, which are
 * empty by default.
 */
package kz.garroro.mobile.modules.common.facecheck.model

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face

class FaceFrameImage(
    val frameId: String,
    val image: InputImage,
    val face: Face,
    val labels: List<String> = emptyList()
)
