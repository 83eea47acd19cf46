package app.chat9

import android.widget.ImageView
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import app.chat.action.GroupData
import app.scenario3.IconBinder

/**
 * The messages screen's top bar on the compose path (MessengerMessagesFragment, when the compose top
 * bar is on): the same parts the classic toolbar shows, the group's name with the back icon that goes
 * back, and the group's [icon] (the resolved icon URL, none when null).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagesScreenContent(fragment: Fragment, groupData: GroupData, icon: String?) {
    TopAppBar(
        title = { Text(groupData.groupName) },
        navigationIcon = {
            IconButton(onClick = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() }) {
                Icon(painterResource(R.drawable.mobile_ui_ic_actionbar_back_24), contentDescription = null)
            }
        },
        actions = {
            if (icon != null) {
                AndroidView(
                    factory = { context -> ImageView(context) },
                    modifier = Modifier.size(32.dp),
                    update = { view -> IconBinder.loadIcon(view, icon) },
                )
            }
        },
    )
}
