/*
 * Acts as a view binding whose root is the widget held in value, and as a socket listener that
 * closes the active user session when a message arrives. The kind field is fixed at construction
 * and decides how value is read. getRoot casts value to a widget type chosen by kind, onMessage
 * treats it as the application context, and buildRequest treats it as a RequestHolder. Every use
 * casts without checking, so value must match what the called method expects.
 */
package view

import android.content.Context
import android.view.View
import app.user.session.ServiceLocator
import app.user.session.UserSession
import androidx.viewbinding.ViewBinding as BindingHolder
import app.coroutine.flow.AlipayOpayRepository
import kz.garroro.core_ui.common.widgets.views.custom_info.CustomInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.image_info_banner.ImageInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.info_text_cell.InfoTextCellWidget
import kz.garroro.core_ui.common.widgets.views.products.ProductsWidget
import kz.garroro.core_ui.common.widgets.views.receipt_info.ReceiptInfoWidget
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.websocket.api.model.SocketException
import maps.MapUtils
import kotlin.Pair as TitleDescription
import request.RequestBuilder
import request.RequestHolder
import request.RequestSource
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.socket.SocketListener
import app.socket.SocketResponse

// kind selects what value holds: 9 a gateway,
// others the object passed in (e.g. a root widget or the app).
class ContentInfoHolder : BindingHolder, SocketListener {
    @JvmField
    val kind: Int

    @JvmField
    val value: Any?

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(alipayOpayGateway: AlipayOpayRepository) {
        kind = 9
        value = alipayOpayGateway
    }

    /**
     * Wraps the holder's value map in a new RequestBuilder and attaches a fresh RequestSource, so
     * value must be a RequestHolder here.
     */
    fun buildRequest(): RequestBuilder {
        val map = (value as RequestHolder).getValues()
        val source = RequestSource()
        val builder = RequestBuilder(map)
        builder.source = source
        return builder
    }

    override fun onMessage(response: SocketResponse) {
        // A message closes the session only while it is active, so messages after it has ended
        // have no effect.
        if ((ServiceLocator.getHolder().instance as UserSession).isActive()) {
            // With no data in the message, both texts fall back to the string resources below.
            val titleDescription = response.data?.let {
                TitleDescription(it.getString("title"), it.getString("description"))
            }
            val holder = ServiceLocator.getHolder()
            val eventType = AnalyticsEventType.SESSION_TIMEOUT_BY_SERVER
            val context: Context = value as GarroroKzApp
            // A missing or null title in the data also falls back to the resource string, and the
            // description does the same.
            val title = titleDescription?.first as String? ?: context.getString(2131951775)
            val description = titleDescription?.second as String? ?: context.getString(2131951774)
            val extras = MapUtils.singleEntryMap("code", "WebSocketAuthRequired")
            val info = SessionCloseInfo(eventType, title, description, extras)
            (holder.instance as UserSession).close(info)
        }
    }

    /**
     * Socket errors are ignored and leave the session as it is.
     */
    override fun onError(exception: SocketException) {
    }

    override fun getRoot(): View {
        // Kinds 2 to 5 each map to their own widget type, and any other kind is cast to
        // ReceiptInfoWidget.
        return when (kind) {
            2 -> value as InfoTextCellWidget
            3 -> value as CustomInfoBannerWidget
            4 -> value as ImageInfoBannerWidget
            5 -> value as ProductsWidget
            else -> value as ReceiptInfoWidget
        }
    }
}
