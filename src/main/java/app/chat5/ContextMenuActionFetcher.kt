/*
 * Maps a popup menu item's code to a fixed action object, failing for unknown codes. As a
 * Parcelable singleton, it can travel wherever an ActionFetcher is parcelled.
 */
package app.chat5

import android.os.Parcel
import android.os.Parcelable
import app.di.koin.KoinHolder
import app.di.SuspendingLazy
import app.factories.KoinScope
import app.parcel10.ResultCreator
import app.messenger.popup.ActionFetcher
import app.model.Divider
import app.model.Placeholder
import app.model.Repeat
import app.model.Separator
import app.model.Spacer
import app.model.WebLink
import app.navigation3.PromoBannerFeature

/**
 * Maps context-menu item ids ("delete", "repeat", "copy", "reply", "share") to their actions;
 * any other id yields a failed result.
 */
object ContextMenuActionFetcher : ActionFetcher {
    /**
     * Resolved lazily, so the feature is only looked up when canDismiss is first called.
     */
    val promoBannerFeature: SuspendingLazy<PromoBannerFeature> =
        KoinScope.lazyDefault(KoinHolder.scope, PromoBannerFeature::class.hashCode())

    override suspend fun fetchAction(item: WebLink): Result<*> {
        val code = item.code
        // Matching is exact and case-sensitive. For example, "Copy" falls through to the failure
        // branch.
        return when (code) {
            "repeat" -> Result.success(Repeat)
            "reply" -> Result.success(Divider)
            "copy" -> Result.success(Spacer)
            "delete" -> Result.success(Separator)
            "share" -> Result.success(Placeholder)
            else -> Result.failure<Any>(IllegalArgumentException("Unknown context menu item id $code"))
        }
    }

    /**
     * Reads promoBannerFeature.value on every call, so the result follows the feature's current
     * hasPendingAlert.
     */
    override fun canDismiss(): Boolean = promoBannerFeature.value.hasPendingAlert
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = this === other || other is ContextMenuActionFetcher
    /**
     * A constant hash stays consistent with equals, which treats every ContextMenuActionFetcher as
     * equal.
     */
    override fun hashCode(): Int = 66888081

    override fun toString(): String = "ContextMenuActionFetcher"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a single int marker and no other state.
        dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<ContextMenuActionFetcher> = ResultCreator(1) as Parcelable.Creator<ContextMenuActionFetcher>
}
