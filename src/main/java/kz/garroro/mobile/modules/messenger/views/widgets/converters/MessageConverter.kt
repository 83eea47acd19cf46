/*
 * Turns database rows into messenger view models: stored messages become Message objects, and
 * group rows become GroupObj with the caller's selection flag and unread count. For messages,
 * toMessageObj hands off to the private convert extension, which chooses a path from extType.
 * Block payloads are parsed by the JsConverter readers and mapped part by part. Multipart payloads
 * are rebuilt as one styled bubble block, and rows without an extension get a fallback bubble
 * holding their text and a date. Colours come from messengerUnit.configController, so it must be
 * ready before any conversion, and a JSException while parsing is logged and yields a Message with
 * no extension data.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.controller.config.model.MessageStyle
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.Block
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartType
import kz.garroro.mobile.modules.messenger.entities.extensions.multipart.MultipartExt
import kz.garroro.mobile.modules.messenger.entities.extensions.multipart.PartText
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.views.bindings.GroupObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.BlockObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.BlocksExtObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.Part
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object MessageConverter {

    fun toMessageObj(messageDb: MessageDb): Message {
        return messageDb.convert()
    }

    /**
     * The row has no selection or unread fields of its own here, so isSelected and unreadMessages
     * come from the caller; every other field is copied by name inside run.
     */
    fun toGroupObj(groupDb: GroupWithLastMessage, isSelected: Boolean, unreadMessages: Int): GroupObj {
        return groupDb.run {
            GroupObj(
                    id = id,
                    name = name,
                    updated = updated,
                    unreadMessages = unreadMessages,
                    isSelected = isSelected,
                    muted = muted,
                    text = text,
                    created = created,
                    analytics = analytics,
                    bgColor = bgColor,
                    iconUrl = iconUrl
            )
        }
    }

    private fun MessageDb.convert(): Message {
        // If either the type or the payload is missing, the row is shown as a plain bubble built
        // from its own text, with "multipart" as the last argument, the same value the multipart
        // branch passes.
        return if (extType == null || ext == null) Message(this, "blocks", fallbackExtData(), "multipart")
        else try {
            // "blocks" keeps its type and passes null as the last argument, "multipart" is
            // rewritten as blocks and passes its original type last, and any other type produces a
            // Message with all extension arguments null.
            when (extType) {
                "blocks" -> {
                    // The raw JSON string is wrapped in a JSObject, read as a BlocksExtObj, and
                    // then mapped into domain blocks.
                    Message(this, extType, createBlockExtData(
                            kz.garroro.mobile.modules.messenger.views.widgets.converters.JsConverter.Blocks.BLOCKS_READER.invoke(JSObject(this.ext)) as BlocksExtObj), null)
                }

                "multipart" -> {
                    // This local ext shadows the row's ext property for the rest of the branch;
                    // only its parts list is used.
                    val ext = JsConverter.Multipart.MULTIPART_READER.invoke(JSObject(this.ext)) as MultipartExt
                    // The row's style key picks the bubble colours for the whole message, and the
                    // row's iconUrl becomes the block icon.
                    Message(this, "blocks", multiPartToBlocks(ExtensionData.Multipart(ext.parts), iconUrl,
                            messengerUnit.configController.getMessageStyle(style)), extType)

                }

                else -> Message(this, null, null, null)
            }
        } catch (e: JSException) {
            // The log is tagged with the converter object, not the failing row, so the exception
            // is the only clue to which message failed.
            Log(this@MessageConverter).error(e)
            Message(this, null, null, null)
        }
    }

    /**
     * Each BlockObj becomes exactly one Block with the same view, icon and style. Parts whose data
     * is null are dropped by mapNotNull. The when has no else branch, so it compiles only while it
     * covers every PartType, and adding a type means adding a reader branch here.
     */
    private fun createBlockExtData(blocksData: BlocksExtObj): ExtensionData.Blocks {
        return ExtensionData.Blocks(
                blocksData.blocks.map { block: BlockObj ->
                    Block(
                            view = block.view,
                            icon = block.icon,
                            style = block.style,
                            parts = block.parts.mapNotNull part@{ part: Part ->
                                when (part.type) {
                                    // Every branch follows the same pattern: the matching reader
                                    // is given the part's raw data, and its result is cast to the
                                    // PartData subtype for that PartType.
                                    PartType.TEXT -> part.data?.let { JsConverter.Blocks.PART_TEXT_READER.invoke(it) as PartData.PartText }
                                    PartType.SEPARATOR -> part.data?.let { JsConverter.Blocks.PART_SEPARATOR_READER.invoke(it) as PartData.Separator }
                                    PartType.DATE -> part.data?.let { JsConverter.Blocks.PART_DATE_READER.invoke(it) as PartData.PartDate }
                                    PartType.BUTTON_INFO -> part.data?.let {
                                        JsConverter.Blocks.PART_BUTTON_INFO_READER.invoke(it) as PartData.PartButtonInfo
                                    }
                                    PartType.BUTTON -> part.data?.let { JsConverter.Blocks.PART_BUTTON_READER.invoke(it) as PartData.PartButton }
                                    PartType.ORIGIN_MESSAGE -> part.data?.let {
                                        JsConverter.Blocks.PART_ORIGIN_MESSAGE_READER.invoke(it) as PartData.PartOriginMessage
                                    }
                                    PartType.REPLY -> part.data?.let { JsConverter.Blocks.PART_REPLY_READER.invoke(it) as PartData.PartReply }
                                    PartType.AMOUNT -> part.data?.let { JsConverter.Blocks.PART_AMOUNT_READER.invoke(it) as PartData.PartAmount }
                                    PartType.BANNER -> part.data?.let { JsConverter.Blocks.PART_BANNER_READER.invoke(it) as PartData.PartBanner }
                                    PartType.PRODUCTS -> part.data?.let {
                                        JsConverter.Blocks.PART_PRODUCTS_READER.invoke(it) as PartData.PartProducts
                                    }
                                    PartType.STEPPER -> part.data?.let { JsConverter.Blocks.PART_STEPPER_READER.invoke(it) as PartData.PartStepper }
                                }
                            }
                    )
                })
    }

    /**
     * Produces a single BUBBLE block whose colours come from msgStyle. Every part with data
     * becomes a PartText, and a PartDate is inserted at index 1. That insertion needs at least one
     * text part to survive; if the list is empty, add(1, ...) throws IndexOutOfBoundsException.
     */
    private fun multiPartToBlocks(data: ExtensionData.Multipart, iconUrl: String?, msgStyle: MessageStyle): ExtensionData.Blocks {
        val blocks = listOf(
                Block(
                        view = BlockViewType.BUBBLE,
                        icon = iconUrl,
                        style = BlockStyle(
                                bgColor = msgStyle.bgColor,
                                fgColor = msgStyle.fgColor,
                                dateColor = msgStyle.dateColor,
                                linkColor = msgStyle.linkColor,
                                iconStyle = msgStyle.iconStyle
                        ),
                        parts = data.parts.mapIndexedNotNull { idx, it ->
                            it.data?.let { JsConverter.Multipart.PART_TEXT_READER.invoke(it) as PartText }?.run {
                                // A part's own style key, when present, is resolved through the
                                // config controller and overrides the message colours for that
                                // part only; with no key, both colours fall back to msgStyle.
                                val currentStyle = this.style?.run { kz.garroro.mobile.modules.messenger.messengerUnit.configController.getMessageStyle(this) }
                                // The labelled return leaves only the mapping lambda. idx counts
                                // the original parts, including dropped ones, so for parts [no
                                // data, A, B], part A has idx 1 and gets top = null rather than
                                // 0.0. Every part gets bottom = 0.0.
                                return@mapIndexedNotNull PartData.PartText(
                                        text = text,
                                        url = null,
                                        icon = null,
                                        style = PartTextStyle(
                                                bgColor = currentStyle?.bgColor ?: msgStyle.bgColor,
                                                fgColor = currentStyle?.fgColor ?: msgStyle.fgColor,
                                                align = "left",
                                                underlineLinks = false,
                                                size = null,
                                                top = (if (idx == 0) 0.0 else null),
                                                bottom = 0.0,
                                                left = null,
                                                right = null
                                        )
                                )
                            }
                        }.toMutableList<PartData>().apply {
                            // the date goes right after the first text part
                            add(1, PartData.PartDate(null))
                        })
        )
        // The result always holds exactly one block, whatever the number of multipart parts.
        return ExtensionData.Blocks(blocks)
    }

    /**
     * Builds the display for rows without an extension: one bubble with the row's text followed by
     * an empty PartDate. Unlike the multipart path, the text style leaves both colours null and
     * sets top = 0.0 with bottom = null.
     */
    private fun MessageDb.fallbackExtData(): ExtensionData.Blocks {
        // This local style shadows the row's style property. The row's key is used only for this
        // lookup, and from here on every style reference means the resolved MessageStyle.
        val style = messengerUnit.configController.getMessageStyle(this.style)
        return ExtensionData.Blocks(
                listOf(
                        Block(
                                BlockViewType.BUBBLE,
                                icon = this.iconUrl,
                                style = BlockStyle(
                                        bgColor = style.bgColor,
                                        fgColor = style.fgColor,
                                        dateColor = style.dateColor,
                                        linkColor = style.linkColor,
                                        iconStyle = style.iconStyle
                                ),
                                parts = listOf(
                                        PartData.PartText(
                                                text = text, url = null, icon = null, style = PartTextStyle(
                                                bgColor = null,
                                                fgColor = null,
                                                align = "left",
                                                underlineLinks = false,
                                                size = null,
                                                top = 0.0,
                                                bottom = null,
                                                left = null,
                                                right = null
                                        )
                                        ),
                                        PartData.PartDate(
                                                null
                                        )
                                )
                        )
                ))

    }


}
