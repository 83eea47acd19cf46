/*
 * A parcelable tab with a title, a badge URL and a placeholder. Its ext field holds any TabUiBase
 * variant, and extType and accountType are kept alongside it as plain strings.
 */
package app.ui.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TabUiModel(
    @JvmField val title: String,
    @JvmField val badgeUrl: String,
    @JvmField val ext: TabUiBase,
    @JvmField val extType: String,
    @JvmField val accountType: String,
    @JvmField val placeholder: String,
) : Parcelable
