/*
 * Wraps an Android Uri and precomputes lowercased path, scheme, authority and parameter names, so
 * that matching and lookups ignore case on those parts. The matches method compares scheme and
 * authority first. It then compares either a wildcard path pattern, or the exact path plus query
 * parameters. Companion factories build instances from strings, joining a domain and a path with a
 * single slash. Parceling stores only the Uri, so every derived field is rebuilt when the object
 * is read back.
 */
package kz.garroro.mobile.utils

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit

class UrlWrap(val uri: Uri) : KParcelable {

    /**
     * These lowercased copies are what matches and startsWith compare, so case differences in
     * those parts never block a match.
     */
    private val path: String? = uri.path?.lowercase()
    private val scheme: String? = uri.scheme?.lowercase()
    private val authority: String? = uri.authority?.lowercase()
    private val patternPath: Pattern? = path?.let {
        if (it.contains("*")) Pattern.compile(it.replace("*", ".*"))
        else null
    }

    /**
     * queryParameterNames throws on opaque URIs such as "mailto:x", hence the empty map. Names
     * that differ only in case collapse to one key, and values keep their case.
     */
    val parameters: Map<String, String?> =
        if (uri.isOpaque) emptyMap()
        else uri.queryParameterNames.associate {
            it.lowercase() to uri.getQueryParameter(it)
        }

    /**
     * Without fullMatch, this wrap's parameters need only be a subset of the target's. "/a?x=1"
     * matches "/a?x=1&y=2" unless fullMatch requires equal counts.
     */
    fun matches(target: UrlWrap, fullMatch: Boolean): Boolean {
        if (scheme != target.scheme || authority != target.authority) return false

        // a wildcard path is matched by pattern only, parameters are not compared
        val pattern = patternPath
        return if (pattern != null) target.path?.let { pattern.matcher(it).matches() } ?: false
        else path == target.path
                && (!fullMatch || parameters.size == target.parameters.size)
                && parameters.all { it.value == target.parameters[it.key] }
    }

    fun startsWith(pathPrefix: String) =
        path != null && path.startsWith(pathPrefix, ignoreCase = true)

    /**
     * Unlike startsWith, this reads the original-case path, so it is case-sensitive unless
     * ignoreCase is true.
     */
    fun endsWith(pathSuffix: String, ignoreCase: Boolean = false) =
        uri.path != null && uri.path!!.endsWith(pathSuffix, ignoreCase)

    /**
     * Проверяет соответствует ли динамический [UrlWrap] доверительному списку
     * по [trusted] или по списку [ConfigurationController.getTrustedUrl]
     *
     * Если host совпадает с [trusted], дальнейшая проверка не нужна,
     * иначе сравнивает со всем списком доверительных [UrlWrap]
     *
     * @param trusted указанный [UrlWrap] с которым будет идти сравнение
     * @return true если этот [UrlWrap] совпадает по host с [trusted] или с одним из доверительного списка
     */
    fun isTrusted(trusted: UrlWrap?): Boolean =
        if (trusted != null && trusted.uri.host == uri.host) true
        else ConfigurationController.trustedUrl.any { it.uri.host == this.uri.host }

    /**
     * The name is lowercased because the keys were lowercased at construction.
     */
    fun getParameter(name: String): String? =
        parameters[name.lowercase()]

    override fun toString(): String = uri.toString()

    /**
     * Only the Uri is written, and CREATOR rebuilds the derived fields from it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlWrap> =
            object : Parcelable.Creator<UrlWrap> {
                override fun createFromParcel(parcel: Parcel): UrlWrap {
                    // A missing Uri in the parcel fails with an exception instead of producing a
                    // wrap with no Uri.
                    val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
                        ?: throw Exception("Expected ${Uri::class.java.simpleName}, got null")
                    return UrlWrap(uri)
                }

                override fun newArray(size: Int): Array<UrlWrap?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun wrap(uri: String) =
            UrlWrap(Uri.parse(uri))

        @JvmStatic
        fun wrap(uris: Array<String>): List<UrlWrap> =
            uris.map { wrap(it) }

        @JvmStatic
        fun wrapDomain(domain: String, path: String) =
            wrap(
                when {
                    path.isEmpty() -> domain
                    path.startsWith("action://") || path.startsWith("http") -> path
                    domain.endsWith("/") && path.startsWith("/") -> domain.substring(0, domain.length - 1) + path
                    !domain.endsWith("/") && !path.startsWith("/") -> "$domain/$path"
                    else -> domain + path
                }
            )

        /**
         * [see][wrapDomain]
         * @return listOf<UrlWrap>
         */
        @JvmStatic
        fun wrapDomain(domain: String, path: Array<String>): List<UrlWrap> =
            path.map { wrapDomain(domain, it) }

        @Deprecated("should not depend on NavigationUnit.manager")
        @JvmStatic
        fun start(actor: Actor, urlWrap: UrlWrap, clearTask: Boolean = false) {
            // When forUrl returns null, nothing is launched and no error is raised.
            navigationUnit.manager.forUrl(urlWrap)?.launch(actor, clearTask)
        }
    }
}
