package kz.garroro.mobile.choose_image.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.mobile.R
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer

/**
 * Views of fragment_video_edit, the video edit screen app.video2.VideoEditFragment binds: its nav bar, the trimmer,
 * the trim and exit buttons and the loader shown while the trimmed video is exported.
 */
class FragmentVideoEditBinding private constructor(
    @JvmField val rootView: View,
    @JvmField val navBar: DsNavBar,
    @JvmField val trimmer: VideoTrimmer,
    @JvmField val btTrim: View,
    @JvmField val btExit: TextView,
    @JvmField val loader: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentVideoEditBinding = FragmentVideoEditBinding(
            view,
            view.findViewById(R.id.nav_bar),
            view.findViewById(R.id.trimmer),
            view.findViewById(R.id.bt_trim),
            view.findViewById(R.id.bt_exit),
            view.findViewById(R.id.loader),
        )
    }
}
