/*
 * Data binding adapters that let layout XML pass a message, URL, button and banner click
 * listeners, and viewed and item-click listeners to MessageView, plus reply content to ReplyView.
 * Each adapter is a static extension function that hands the bound value to the matching setter on
 * the view. Data binding calls them whenever the bound expression changes, so each call replaces
 * what the view held before.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.modules.messenger.views.widgets.MessageView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.ReplyView

object BindingAdapter {

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:message")
    fun MessageView.setMessage(msg: Message?) {
        // A null message, for example before the binding variable is set, is ignored, so the view
        // keeps what it last showed instead of being cleared.
        msg ?: return
        this.setMessage(msg)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:onUrlClick")
    fun MessageView.onUrlClick(listener: OnUrlClickListener) {
        this.setOnUrlClickListener(listener)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:onButtonClick")
    fun MessageView.onButtonClick(listener: OnUrlClickListener) {
        this.setOnButtonClickListener(listener)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:onBannerClick")
    fun MessageView.onBannerClick(listener: OnUrlClickListener) {
        this.setOnBannerClickListener(listener)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:init")
    fun ReplyView.init(data: PartData.PartReply) {
        // Builds a new IconDataReply from the icon's url and position. A null icon stays null, and
        // text and style are copied into the new PartReply unchanged.
        val reply = data.icon?.let { IconDataReply(it.url, it.position) }
        this.init(PartData.PartReply(icon = reply, text = data.text, style = data.style))
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:onMessageItemViewed")
    fun MessageView.onMessageItemViewed(listener: OnMessageItemViewedListener) {
        this.setMessageItemViewedListener(listener)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:onMessageItemClick")
    fun MessageView.onMessageItemClick(listener: OnMessageItemClickListener) {
        this.setMessageItemClickListener(listener)
    }

}
