package app.ui.models

import kotlinx.parcelize.Parcelize

/**
 * No content at the informer's right edge; the default of [InformerUiModel.rightContent].
 */
@Parcelize
object NoRightContent : RightContent() {
    override fun toString(): String = "None"
}
