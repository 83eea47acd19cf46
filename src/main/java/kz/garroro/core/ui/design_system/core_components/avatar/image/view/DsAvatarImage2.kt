/*
 * Hosts the AvatarImage composable inside a classic view, reading its size class from the
 * DsAvatarImage XML attributes. The model shown is the override model when set, otherwise the
 * regular one. Both live in Compose state, so changing either from outside recomposes Content.
 */
package kz.garroro.core.ui.design_system.core_components.avatar.image.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.avatar.AvatarImageUiModel
import app.banner3.AvatarSize
import composables.JsonUtils
import styleables.InputSumStyleable

public class DsAvatarImage2 @JvmOverloads public constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {
    public var size: AvatarSize by mutableStateOf(AvatarSize.S)
    /** The avatar's model (DsCellImage.setImage replaces it). */
    public val imageState: MutableState<AvatarImageUiModel?> = mutableStateOf(null)
    /** A model shown instead of [imageState] while it is set; DsCellImage.setImage clears it. */
    public val overrideImageState: MutableState<AvatarImageUiModel?> = mutableStateOf(null)
    /**
     * Writes always go to imageState, so setData never clears an active override.
     */
    private var avatarData: AvatarImageUiModel?
        get() = overrideImageState.value ?: imageState.value
        set(value) { imageState.value = value }
    private var onLongClick: (() -> Unit)? by mutableStateOf(null)
    private var onClick: (() -> Unit)? by mutableStateOf(null)

    init {
        val ta = context.obtainStyledAttributes(
            attrs, InputSumStyleable.DsAvatarImage, 0, 0
        )
        // Index 2 of the DsAvatarImage styleable holds the size
        size = when (ta.getInt(2, 0)) {
            1 -> AvatarSize.M
            2 -> AvatarSize.L
            else -> AvatarSize.S
        }
        // Only the starting model takes the size; later changes to size do not rewrite it.
        avatarData = AvatarImageUiModel(size = size)
        ta.recycle()
    }

    public fun setData(data: AvatarImageUiModel) {
        avatarData = data
    }

    @Composable
    override fun Content() {
        // Nothing is drawn while both models are null.
        avatarData?.let {
            JsonUtils.AvatarImage(data = it, onClick = onClick, onLongClick = onLongClick)
        }
    }

}
