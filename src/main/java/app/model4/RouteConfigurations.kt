package app.model4

import android.os.Parcel
import android.os.Parcelable

/**
 * Which urls a mini app handles itself, redirects, leaves out or sends through auth, and how its
 * urls are rewritten.
 */
data class RouteConfigurations(
    val mainPageUrlPatterns: List<String>?,
    val urlPatterns: List<String>?,
    val redirectUrlPatterns: List<String>?,
    val excludeUrlPatterns: List<String>?,
    val regexUrlPatterns: List<String>?,
    val urlTransformation: UrlTransformation?,
    val authRequiredUrlPatterns: List<String>?,
    val authNotRequiredUrlPatterns: List<String>?,
    val shouldUseAppRouter: Boolean?,
    val containerMode: EnablableItem?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(mainPageUrlPatterns)
        dest.writeStringList(urlPatterns)
        dest.writeStringList(redirectUrlPatterns)
        dest.writeStringList(excludeUrlPatterns)
        dest.writeStringList(regexUrlPatterns)
        if (urlTransformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            urlTransformation.writeToParcel(dest, flags)
        }
        dest.writeStringList(authRequiredUrlPatterns)
        dest.writeStringList(authNotRequiredUrlPatterns)
        if (shouldUseAppRouter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (shouldUseAppRouter) 1 else 0)
        }
        dest.writeParcelable(containerMode, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteConfigurations> = ConfigParcelCreator<RouteConfigurations>(18) as Parcelable.Creator<RouteConfigurations>
    }
}
