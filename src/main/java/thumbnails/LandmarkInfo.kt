/*
 * Wraps an ML Kit face landmark and exposes its position as a PointF.
 */
package thumbnails

import android.graphics.PointF
import com.google.mlkit.vision.face.FaceLandmark

class LandmarkInfo(visionFaceLandmark: FaceLandmark) {
  val landmark: FaceLandmark = visionFaceLandmark

  val position2: PointF
    get() {
      val position: PointF = landmark.position
      return position
    }
}
