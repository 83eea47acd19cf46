/*
 * Gathers static UI-layer helpers: a Compose receipt status block, a recursive collector of values
 * from a node tree, two transfers requests built the same way (service URL plus endpoint path, a
 * JSON body and merged headers), accessibility text gathering over a view hierarchy, lazy-list
 * index recovery by key, locale and camera capability queries, lenient decimal parsing and link
 * joining. All helpers sit in the companion object of an abstract class and keep no state of their
 * own. The two network calls read the dependency component and its endpoint provider again on
 * every call. The class itself only changes how instances hash and print, chosen by their kind.
 */
package helpers

import android.content.res.Configuration
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.camera.camera2.internal.CameraUnavailableExceptionHelper
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.InitializationException
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import app.zenvania.ActivityCallbacks
import app.deferred2.AsyncOperation
import app.transfer.model3.TransferHistoryDetails
import app.history.model.HistoryState
import java.util.Date
import app.transfer8.HistorySearchItem
import net.jalvovia.HttpResponse2
import app.net.headers.HttpClient2
import app.async.mapResult
import app.di4.ComponentHolder
import app.transfers.environment.TransfersEnvironmentImpl
import java.math.BigDecimal
import app.json.JSObject
import nodes.CompositeNode
import nodes.EmptyNode
import nodes.ListNode
import nodes.Node
import nodes.ReferenceNode
import nodes.ValueNode
import nodes.WrapperNode
import receipt.model.CollectionKind
import receipt.model.ReceiptStatusUiModel
import app.transfer6.SessionController
import theme.primaryTextStyle
import theme.secondaryTextStyle
import app.timer.resolveColorRes
import app.timer.resolveDimenOrZero
import app.timer.withEmptySemantics
import values.ValueSet

/**
 * kind picks the hashing and printing rule; only the value 10 differs from the Object defaults.
 */
abstract class UiHelpers(val kind: Int) {

    /**
     * Kind-10 instances hash by their simple class name, so two kind-10 instances of the same
     * subclass get equal hash codes; every other kind keeps the default hash.
     */
    override fun hashCode(): Int {
        return when (kind) {
            10 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    // Kind 10 is represented by its simple class name
    override fun toString(): String {
        return when (kind) {
            10 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    companion object {

        /** The screen host (header, toolbar, banners) of [fragment], or null: fragments.findScreenHost. */
        @JvmStatic
        fun findScreenHost(fragment: Fragment): ActivityCallbacks? =
            fragments.findScreenHost(fragment)

        /**
         * Draws nothing when info is null. Otherwise it draws a full-width padded column with up
         * to three text lines (title, amount, additional), each shown only when non-null and
         * non-blank, merged into one accessibility node.
         */
        @Composable
        @JvmStatic
        fun ReceiptStatus(modifier: Modifier = Modifier, info: ReceiptStatusUiModel?) {
            if (info != null) {
                // background and text color resources
                val colors = if (info.type == CollectionKind.POSITIVE) {
                    // CollectionKind.POSITIVE takes this background/text pair; every other kind
                    // falls to the else pair.
                    Pair(2131099739, 2131099743)
                } else {
                    Pair(2131099705, 2131099749)
                }
                val backgroundColor = resolveColorRes(LocalContext.current, LocalConfiguration.current, colors.first, true)
                val textColor = resolveColorRes(LocalContext.current, LocalConfiguration.current, colors.second, true)
                // Computed once and saved across recreation, with blank parts dropped: title
                // "Paid", amount "  " and additional "No. 7" give "Paid No. 7".
                val accessibilityText = rememberSaveable {
                    listOfNotNull(info.title, info.amount, info.additional)
                        .filter { it.isNotBlank() }
                        .joinToString(separator = " ")
                }
                // Merging descendants under this one description, with each Text below wrapped in
                // withEmptySemantics, lets the block be announced through the joined string.
                Column(
                    modifier = modifier
                        .fillMaxWidth(1f)
                        .background(backgroundColor, RectangleShape)
                        .padding(resolveDimenOrZero(2131165279).dp)
                        .semantics(mergeDescendants = true) { contentDescription = accessibilityText }
                ) {
                    val description = info.title
                    if (description != null && !description.isBlank()) {
                        Text(
                            text = description,
                            modifier = modifier.fillMaxWidth(1f).withEmptySemantics(),
                            color = textColor,
                            textAlign = TextAlign.Start,
                            style = secondaryTextStyle()
                        )
                    }
                    // The amount is the only line in the primary text style; the title and
                    // additional lines use the secondary style.
                    val amount = info.amount
                    if (amount != null && !amount.isBlank()) {
                        Text(
                            text = amount,
                            modifier = modifier.fillMaxWidth(1f).withEmptySemantics(),
                            color = textColor,
                            textAlign = TextAlign.Start,
                            style = primaryTextStyle()
                        )
                    }
                    val additional = info.additional
                    if (additional != null && !additional.isBlank()) {
                        // Only the additional line gets extra top spacing, taken from a dimension
                        // resource.
                        Text(
                            text = additional,
                            modifier = 
                                modifier.fillMaxWidth(1f).padding(top = resolveDimenOrZero(2131165276).dp)
                            .withEmptySemantics(),
                            color = textColor,
                            textAlign = TextAlign.Start,
                            style = secondaryTextStyle()
                        )
                    }
                }
            }
        }

        /**
         * Walks the tree depth-first and adds each ValueNode's value to target in visiting order.
         * A list's items are visited in sequence, a composite's head before its children, and a
         * wrapper's inner node and a reference's target are followed through. Empty and
         * unrecognised nodes add nothing. Example: Composite(head=Value 1, children=[List[Value 2,
         * Empty], Wrapper(Value 3)]) adds 1, 2, 3.
         */
        @JvmStatic
        fun collectValues(target: ValueSet, node: Node) {
            when (node) {
                is ValueNode -> target.add(node.value)
                is ListNode -> for (item in node.items) {
                    collectValues(target, item)
                }
                is EmptyNode -> Unit
                is WrapperNode -> collectValues(target, node.inner)
                is CompositeNode -> {
                    collectValues(target, node.head)
                    for (child in node.children) {
                        collectValues(target, child)
                    }
                }
                is ReferenceNode -> collectValues(target, node.target)
                else -> Unit
            }
        }

        /**
         * Posts the receipt URL as the only body field to the endpoint named "Transfer Receipt
         * URL", at the service base URL with that endpoint's path appended. The response is parsed
         * directly as TransferHistoryDetails.
         */
        @JvmStatic
        fun requestTransferReceipt(url: String): AsyncOperation<TransferHistoryDetails> {
            val component = ComponentHolder.component()
            val endpoint = (ComponentHolder.component().transfersEnvironment as TransfersEnvironmentImpl).getPathProvider()
                .endpoint("Transfer Receipt URL")
            val requestUrl =
                "${(ComponentHolder.component().transfersEnvironment as TransfersEnvironmentImpl).serviceUrl}${endpoint.url}"
            val builder = SessionController()
            builder.version = "4.7"
            val body = JSObject(null as String?)
            body.put("url", url)
            builder.body = body
            builder.setUrl(requestUrl)
            // When kspHeaders is present, headers built from it are merged with the endpoint
            // defaults, and a default wins on a shared key because the right-hand map of plus
            // overrides. Without kspHeaders only the defaults are sent, which may be null.
            val headers = endpoint.kspHeaders?.let { (component.httpClient as HttpClient2).buildHeaderMap(*it.toTypedArray()) + (endpoint.defaultHeaders ?: emptyMap()) } ?: endpoint.defaultHeaders
            builder.params = headers
            val request = builder.build()
            // mapResult with an identity lambda passes the parsed details through unchanged.
            return (component.httpClient as HttpClient2).executeAsync<TransferHistoryDetails>(request, null).mapResult { it }
        }

        /**
         * One page ([pageIndex], from 0) of the transfer history between [from] and [to], from the
         * same transfers environment as the receipt request; the response's data is read into a
         * HistoryState (its items and whether more pages follow).
         */
        @JvmStatic
        internal fun fetchTransferHistory(from: Date?, to: Date?, pageIndex: Int): AsyncOperation<HistoryState> {
            val component = ComponentHolder.component()
            val environment = component.transfersEnvironment as TransfersEnvironmentImpl
            val endpoint = environment.getPathProvider().endpoint("Transfer History URL")
            val builder = SessionController()
            builder.version = "4.6"
            val body = JSObject(null as String?)
            // Both bounds use the same pattern, with seconds precision and no zone offset.
            body.putDate("from", from, "yyyy-MM-dd'T'HH:mm:ss")
            body.putDate("to", to, "yyyy-MM-dd'T'HH:mm:ss")
            body.putInt(pageIndex, "pageIndex")
            builder.body = body
            builder.setUrl("${environment.serviceUrl}${endpoint.url}")
            // Headers follow the receipt request's rule: entries built from kspHeaders plus the
            // defaults, or only the defaults when kspHeaders is null.
            builder.params = endpoint.kspHeaders?.let { (component.httpClient as HttpClient2).buildHeaderMap(*it.toTypedArray()) + (endpoint.defaultHeaders ?: emptyMap()) } ?: endpoint.defaultHeaders
            // The page is read as HistorySearchLambda's history-page case reads it: the response's
            // data, pageIndex required, a missing hasMore meaning the last page.
            return (component.httpClient as HttpClient2).executeAsync<HttpResponse2>(builder.build(), null).mapResult {
                val data = it.body.getJSObject("data")
                data.getInt("pageIndex")
                HistoryState(data.getSafeObjectArrayOpt("historyItems", HistorySearchItem.factory), data.getBooleanOpt("hasMore") ?: false)
            }
        }

        /**
         * Appends, in child order and depth-first, every non-empty text that accessibilityText
         * yields for the descendants of parent; parent's own text is never read. A child's subtree
         * is entered only when the child is a ViewGroup and accessibilityText did not ask to skip
         * it.
         */
        @JvmStatic
        fun collectAccessibilityTexts(parent: ViewGroup, texts: MutableList<CharSequence>) {
            val childCount = parent.childCount
            for (index in 0 until childCount) {
                val child = parent.getChildAt(index)!!
                val (text, skipChildren) = accessibilityText(child)
                if (text != null && text.length != 0) {
                    texts.add(text)
                }
                if (!skipChildren && child is ViewGroup) {
                    collectAccessibilityTexts(child, texts)
                }
            }
        }

        // Returns the view's spoken text and whether its children should be skipped
        @JvmStatic
        fun accessibilityText(view: View): Pair<CharSequence?, Boolean> {
            // Invisible and gone views give no text and hide their whole subtree.
            if (view.visibility != View.VISIBLE) {
                return Pair(null, true)
            }
            val importantForAccessibility = view.importantForAccessibility
            // Only AUTO and YES pass; any other setting, such as NO or NO_HIDE_DESCENDANTS, drops
            // the view together with its subtree.
            if (importantForAccessibility != View.IMPORTANT_FOR_ACCESSIBILITY_AUTO &&
                importantForAccessibility != View.IMPORTANT_FOR_ACCESSIBILITY_YES
            ) {
                return Pair(null, true)
            }
            val info = AccessibilityNodeInfo.obtain(view)
            // The compat wrapper shares this node, so reading its text after the initialization
            // below sees what the view filled in.
            val infoCompat = AccessibilityNodeInfoCompat.wrap(info)
            view.onInitializeAccessibilityNodeInfo(info)
            // Only enabled, non-clickable views give text. A content description stands for the
            // whole subtree; without one, the node's text (possibly null) is returned and the
            // children are still visited. Clickable or disabled views give nothing and stop the
            // descent.
            if (!info.isClickable && info.isEnabled) {
                val contentDescription = info.contentDescription
                if (!TextUtils.isEmpty(contentDescription)) {
                    return Pair(contentDescription, true)
                }
                return Pair(infoCompat.text, false)
            }
            return Pair(null, true)
        }

        @OptIn(ExperimentalFoundationApi::class)
        @JvmStatic
        fun findIndexByKey(index: Int, key: Any?, itemProvider: LazyLayoutItemProvider): Int {
            if (key != null && itemProvider.itemCount != 0) {
                if (index < itemProvider.itemCount && key == itemProvider.getKey(index)) {
                    return index
                }
                val found = itemProvider.getIndex(key)
                if (found != -1) {
                    return found
                }
            }
            return index
        }

        @JvmStatic
        fun localesOf(configuration: Configuration): LocaleListCompat {
            val locales = configuration.locales
            return LocaleListCompat.wrap(locales)
        }

        @JvmStatic
        @Throws(InitializationException::class)
        fun isBackwardCompatible(cameraId: String, cameraManager: CameraManagerCompat): Boolean {
            // Under Robolectric, whose build fingerprint equals that string, no camera is queried
            // and the answer is true.
            if ("robolectric" == Build.FINGERPRINT) {
                return true
            }
            val capabilities = try {
                cameraManager.getCameraCharacteristicsCompat(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
            } catch (compat: CameraAccessExceptionCompat) {
                // An access failure is rethrown as InitializationException around a
                // CameraUnavailableException built from it, as the @Throws declares.
                throw InitializationException(CameraUnavailableExceptionHelper.createFrom(compat))
            }
            if (capabilities != null) {
                for (capability in capabilities) {
                    if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                        return true
                    }
                }
            }
            return false
        }

        // Parses a number, retrying with a comma decimal separator replaced by a dot
        @JvmStatic
        fun parseDecimal(value: String?): BigDecimal? {
            // Null input, or failure of both attempts, gives null, and every exception is
            // swallowed. Examples: "12.5" parses at once; "12,5" fails and then parses as 12.5;
            // "1,234.5" becomes "1.234.5", which also fails, so the result is null.
            var decimal: BigDecimal? = null
            if (value != null) {
                try {
                    decimal = BigDecimal(value)
                } catch (e: Exception) {
                    try {
                        // replace with ignoreCase false swaps every comma, not only the first one.
                        decimal = BigDecimal(value.replace(",", ".", false))
                    } catch (e2: Exception) {
                    }
                }
            }
            return decimal
        }

        // Joins a base address and a path, keeping absolute links and action links as they are
        @JvmStatic
        fun resolveLink(domain: String, path: String): LinkTarget {
            // An empty path returns domain alone, and a path starting with "http" covers https
            // too. Otherwise exactly one slash joins the two: "a.com/" + "/x" drops one, "a.com" +
            // "x" adds one, and a single slash on either side is kept, each giving "a.com/x". The
            // result goes through Uri.parse into a LinkTarget.
            var uri = domain
            if (path.length != 0) {
                if (path.startsWith("action://") || path.startsWith("http")) {
                    uri = path
                } else if (domain.endsWith("/") && path.startsWith("/")) {
                    uri = domain.substring(0, domain.length - 1) + path
                } else if (!domain.endsWith("/") && !path.startsWith("/")) {
                    uri = domain + "/" + path
                } else {
                    uri = domain + path
                }
            }
            return LinkTarget(Uri.parse(uri))
        }
    }
}
