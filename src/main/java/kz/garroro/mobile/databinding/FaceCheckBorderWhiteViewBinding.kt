/*
 * Binds the face border image, the animation image and the view between them by searching the
 * parent that the layout is inflated into.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kz.garroro.mobile.R

/**
 * Views of face_check_border_white_view (the face border and turn animation of the scan).
 */
class FaceCheckBorderWhiteViewBinding private constructor(val root: View) {
    val borderFace: ImageView = root.findViewById(R.id.border_face)
    val transparentAnim: View = root.findViewById(R.id.transparent_anim)
    val anim: ImageView = root.findViewById(R.id.anim)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FaceCheckBorderWhiteViewBinding {
            inflater.inflate(R.layout.face_check_border_white_view, parent, attachToParent)
            // The inflated view is dropped and parent becomes root, so the three lookups succeed
            // only when attachToParent is true and the layout's views end up inside parent.
            return FaceCheckBorderWhiteViewBinding(parent)
        }
    }
}
