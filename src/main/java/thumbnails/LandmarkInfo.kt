package thumbnails

import android.graphics.PointF
import oa.e_2

/**
 * Wraps one landmark from the face's landmark array.
 */
class LandmarkInfo(visionFaceLandmark: e_2) {
  val landmark: e_2 = visionFaceLandmark

  val position2: PointF
    get() {
      val position: PointF = landmark.b
      return position
    }
}
