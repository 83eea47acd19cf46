package app.chat.model2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import java.util.regex.Pattern

class DeepLink2(
    val uri: Uri
) : Parcelable {

    /**
     * Scheme, host, path and query keys are all lowercased with the default locale so that
     * comparisons in matches2 ignore case.
     */
    val scheme: String? = uri.scheme?.lowercase(Locale.getDefault())

    /**
     * Stores the authority of the URI in the lowercase form. If the authority contains a
     * wildcard, its first character is dropped. Examples:
     * - example.com -> example.com
     * - *.example.com -> .example.com
     */
    val host: String? = uri.authority
        ?.lowercase(Locale.getDefault())
        ?.let { if (it.contains('*')) it.drop(1) else it }

    /**
     * Stores the URI's path or wildcard path.
     */
    val path: String? = uri.path
        ?.lowercase(Locale.getDefault())
        ?.takeIf(String::isNotEmpty)
        ?: uri.authority
            ?.takeIf { it.contains('*') }
            ?.let { "/*" }

    /**
     * Stores the [Pattern] instance for the [path]. Will be null if the [path] is null or
     * not contains a "*" (wildcard) symbol.
     */
    val pathPattern: Pattern? = path
        ?.takeIf { it.contains("*") }
        ?.let { Pattern.compile(it.replace("*", ".*")) }

    /**
     * Stores the [Map] of the query parameters.
     */
    val queryParameters: Map<String, String?> = when {
        // Opaque URIs such as "mailto:x" have no hierarchical query, and querying their parameters
        // would throw, so they get an empty map.
        uri.isOpaque -> emptyMap()
        else -> uri
            .queryParameterNames
            .map { it.lowercase(Locale.getDefault()) to uri.getQueryParameter(it) }
            .toMap()
    }

    /** The query parameters under the name the document file-name helpers read ("sa-filename"). */
    val params: Map<String, String?>
        get() = queryParameters

    fun getQueryParameter(
        name: String,
    ): String? {
        // Keys are stored lowercased, so lookups must lowercase the name too.
        val notNullKey = name.lowercase(Locale.getDefault())

        return queryParameters[notNullKey]
    }

    /** [getQueryParameter] under the name the entrance web page reads its "sf" parameter by. */
    fun queryParameter(name: String): String? = getQueryParameter(name)

    /** [getQueryParameter] under the name the transfer launch route reads its "present" and "resultkey" by (TransferLaunchAction). */
    fun getParameter(name: String): String? = getQueryParameter(name)

    fun getStartedFrom(): String? {
        // The camel-case spelling wins when both are present.
        return getQueryParameter("startedFrom")
            ?: getQueryParameter("started_from")
    }

    /**
     * Compares [this] [DeepLink2] and [target] for equality.
     *
     * Equality is provided when the scheme and host match. But if the [DeepLink2.pathPattern]
     * from [this] [DeepLink2] is provided, then path of the given [target] must match the
     * [DeepLink2.pathPattern]. Otherwise, path must be equal and every query parameter of
     * [this] [DeepLink2] must have the same value in [target].
     *
     * @param target [DeepLink2] that needs to be checked for equality.
     */
    fun matches2(target: DeepLink2): Boolean {
        if (scheme != target.scheme || host != target.host) return false

        val path = target.path
        when {
            pathPattern != null -> if (path == null || !pathPattern.matcher(path).matches()) return false
            this.path != path -> return false
            else -> if (queryParameters.any {
                    it.value != target.queryParameters[it.key]
                }) return false
        }

        return true
    }

    override fun toString(): String {
        return uri.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink2> = object : Parcelable.Creator<DeepLink2> {
            override fun createFromParcel(parcel: Parcel): DeepLink2 {
                // Only the Uri is written, so every derived field is rebuilt from it on read.
                return DeepLink2(parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<DeepLink2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
