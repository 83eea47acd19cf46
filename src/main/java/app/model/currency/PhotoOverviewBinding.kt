package app.model.currency

import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.R

/**
 * Views of the document photo overview (PhotoOverviewFragment, layout r69ue_photo_overview), under
 * the names its callers read: the root [d], the taken photo [p], the retake button [e] and the
 * confirm button [i] (ActionClickListener kinds 0 and 1).
 */
class PhotoOverviewBinding private constructor(
    @JvmField val d: ConstraintLayout,
    @JvmField val p: ImageView,
    @JvmField val e: Button,
    @JvmField val i: Button,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = d

    companion object {
        @JvmStatic
        fun bind(view: View): PhotoOverviewBinding =
            PhotoOverviewBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.photoOverviewImage),
                view.findViewById(R.id.photoOverviewRetake),
                view.findViewById(R.id.photoOverviewConfirm),
            )
    }
}
