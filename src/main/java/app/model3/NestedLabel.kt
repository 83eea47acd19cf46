package app.model3

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
class NestedLabel(val text: String?, val parent: Label?) : Parcelable {
  /** The experiment's name, which [text] holds (EXPERIMENT_INFO reads it from "name"). */
  val name: String? get() = text

  /**
   * The mapper below is built with 15, while Label's uses 16.
   */
  companion object {
    @JvmField
    val nestedFactory = ComponentMapper.EXPERIMENT_INFO
  }
}
