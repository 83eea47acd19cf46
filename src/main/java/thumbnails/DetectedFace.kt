package thumbnails

import android.graphics.Rect
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark

class DetectedFace(face: Face) {
  val face1: Face = face

  /**
   * Probability that the left eye is open, in the [0.0,1.0] range, or 0 when it was not computed.
   */
  val leftEyeOpenProbability: Float
    get() {
      val leftEye = face1.leftEyeOpenProbability ?: DEFAULT_PROBABILITY
      // Values outside [0,1] count as not computed and become 0.
      return (if (leftEye < 0 || leftEye > 1) null else leftEye) ?: DEFAULT_PROBABILITY
    }

  /**
   * Probability that the right eye is open, or 0 when it was not computed.
   * Availability is judged by the left eye value.
   */
  val rightEyeOpenProbability: Float
    get() {
      val rightEye = face1.leftEyeOpenProbability ?: DEFAULT_PROBABILITY
      // The range check uses the left eye value e while the result is d, so a valid d still reads
      // 0 when e is out of range.
      return (if (rightEye < 0 || rightEye > 1) null else face1.rightEyeOpenProbability) ?: DEFAULT_PROBABILITY
    }

  /**
   * Probability that the face is smiling, in the [0.0,1.0] range, or 0 when it was not computed.
   */
  val smilingProbability: Float
    get() {
      val smiling = face1.smilingProbability ?: DEFAULT_PROBABILITY
      return (if (smiling < 0 || smiling > 1) null else smiling) ?: DEFAULT_PROBABILITY
    }

  /**
   * Tracking identifier of the face, or -1 when the face is not tracked.
   */
  val trackingId: Int
    get() {
      val id = face1.trackingId
      // -1 is passed through unchanged either way.
      return (if (id == -1) null else id) ?: INVALID_ID
    }

  /**
   * Copies the values in sparse array index order, so landmark ids are dropped.
   */
  fun getLandmarks() : List<LandmarkInfo> {
    val sparseArray = face1.allLandmarks
    val mutableList = mutableListOf<FaceLandmark>()
    for (i in 0 until sparseArray.size) {
      mutableList.add(sparseArray[i])
    }
    return mutableList.map { LandmarkInfo(it) }
  }

  val boundingBox2: Rect
    get() {
      val box: Rect = face1.boundingBox
      return box
    }

  /**
   * Returns null when no landmark is stored under this id.
   */
  fun getLandmark(id: Int): LandmarkInfo? {
    return with(face1.getLandmark(id)) {
      if (this == null) null
      else LandmarkInfo(this)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Equality is hash equality, so two different faces with colliding hashes compare equal.
    return other is DetectedFace && hashCode() == other.hashCode()
  }

  override fun hashCode(): Int {
    // Uses the normalized getter values, so out-of-range probabilities hash the same as 0.
    var result: Int = trackingId.hashCode()
    result = 31 * face1.headEulerAngleY.hashCode() + result
    result = 31 * face1.headEulerAngleZ.hashCode() + result
    result = 31 * leftEyeOpenProbability.hashCode() + result
    result = 31 * rightEyeOpenProbability.hashCode() + result
    result = 31 * smilingProbability.hashCode() + result
    return result
  }

  companion object {
    private const val INVALID_ID: Int = -1
    private const val DEFAULT_PROBABILITY: Float = 0.0f
  }
}
