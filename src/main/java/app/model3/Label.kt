/*
 * Parcelize-generated parcelable holding one nullable string, plus a Java-static factory field.
 */
package app.model3

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
class Label(val text: String?) : Parcelable {
  companion object {
    @JvmField
    val factory = ComponentMapper.EXPERIMENT_BRANCH
  }
}
