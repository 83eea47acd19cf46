package composables

import android.widget.ImageView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.avatar.AvatarImageUiModel
import app.banner3.AvatarSize
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Compose forms of the design-system components whose View forms stand beside them
 * (DsAvatarImage2 draws [AvatarImage]).
 */
object JsonUtils {

    /**
     * The avatar as a circle of the model's size (S 80dp, M 40dp, L 24dp, as DsAvatarImage measures
     * them). The image may be anything Glide loads (URL, Uri, drawable resource, Bitmap, Drawable);
     * while it is missing or loading, the model's placeholder is shown when it has one.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AvatarImage(
        data: AvatarImageUiModel,
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
        onLongClick: (() -> Unit)? = null,
    ) {
        var avatarModifier = modifier.size(avatarSize(data.size)).clip(CircleShape)
        if (onClick != null || onLongClick != null) {
            avatarModifier = avatarModifier.combinedClickable(
                onLongClick = onLongClick,
                onClick = { onClick?.invoke() }
            )
        }
        AndroidView(
            factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
            modifier = avatarModifier,
            update = { view ->
                var options = RequestOptions().circleCrop()
                if (data.hasPlaceholder && data.placeholderResId != 0) {
                    options = options.placeholder(data.placeholderResId).error(data.placeholderResId)
                }
                val image = data.image ?: if (data.hasPlaceholder && data.placeholderResId != 0) data.placeholderResId else null
                Glide.with(view.context).load(image).apply(options).into(view)
            }
        )
    }

    private fun avatarSize(size: AvatarSize): Dp = when (size) {
        AvatarSize.S -> 80.dp
        AvatarSize.M -> 40.dp
        AvatarSize.L -> 24.dp
    }
}
