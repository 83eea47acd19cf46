package app.chat9

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import app.chat8.DortaLia
import app.chat8.SubhistoryArgs
import kz.garroro.mobile.messenger.common.presentation.assets.pinned.DortaLiaView

/**
 * The subhistory's top bar on the compose path (SubhistoryFragment, when the compose top bar is on):
 * the same parts the classic toolbar shows there, the [title] with the back icon that goes back, and
 * below it the pinned status when the subhistory has one, whose tap goes to the fragment
 * (onDortaLiaClick) as the classic pinned view's does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubhistoryTopBar(title: String, fragment: SubhistoryFragment, dortaLia: DortaLia?, subhistory: SubhistoryArgs) {
    Column {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() }) {
                    Icon(painterResource(aws.smartmall.R.drawable.mallsdk_ic_back), contentDescription = null)
                }
            },
        )
        if (dortaLia != null) {
            AndroidView(
                factory = { context -> DortaLiaView(context, null) },
                update = { view ->
                    view.bind(dortaLia.title, dortaLia.subtitle, dortaLia.iconUrl, dortaLia.counter) {
                        fragment.onDortaLiaClick(subhistory)
                    }
                },
            )
        }
    }
}
