package app.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.R

/**
 * Views of the picture overview screen (layout choose_image_fragment_picture_overview), as
 * PictureOverviewFragment binds them: the taken picture, the confirm [button] and the retake
 * [button1].
 */
class ChooseImageFragmentPictureOverviewBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val imageView: ImageView,
    @JvmField val button: Button,
    @JvmField val button1: Button,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ChooseImageFragmentPictureOverviewBinding =
            ChooseImageFragmentPictureOverviewBinding(
                view as FrameLayout,
                view.findViewById(R.id.imageView),
                view.findViewById(R.id.button),
                view.findViewById(R.id.button1),
            )
    }
}
