package app.video2

import android.graphics.Bitmap

/**
 * @property bitmap Извлеченный кадр
 * @property xPosition Позиция по оси X
 */
data class Thumb(
  val bitmap: Bitmap?,
  var xPosition: Float = 0.toFloat(),
  var xLastPosition: Float = 0.toFloat(),
  var percentage: Float = 0.toFloat(),
  val index: Int
)
