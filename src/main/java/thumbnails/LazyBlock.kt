/*
 * A function object whose invoke result depends on the constructor that set kind. Kind 0 gives a
 * text describing a processor's bitmap size and rotation. Kind 1 builds an AlertButton from a
 * fragment string resource and a style index.
 */
package thumbnails

import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.lambda2.DomesticTransferFragment

class LazyBlock : () -> Any {
  val kind: Int
  val first: Int
  val second: Int
  val owner: Any

  constructor(width: Int, height: Int, processor: YuvFaceBitmapProcessor) {
    kind = 0
    first = width
    second = height
    owner = processor
  }

  constructor(fragment: DomesticTransferFragment, textRes: Int, styleIndex: Int) {
    kind = 1
    owner = fragment
    first = textRes
    second = styleIndex
  }

  override operator fun invoke(): Any =
    when (kind) {
      0 ->
        "BITMAP width = $first, height=$second, _rotationDegrees = ${(owner as YuvFaceBitmapProcessor)._rotationDegrees}"
      else -> {
        val text = (owner as DomesticTransferFragment).getString(first)
        val style =
          when (second) {
            0 -> AlertOptionStyle.ONE
            1 -> AlertOptionStyle.TWO
            2 -> AlertOptionStyle.THREE
            else -> null
          }
        AlertButton(text, style)
      }
    }
}
