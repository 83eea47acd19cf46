/*
 * Turns chat message models into JSObject trees and turns push payloads back into message models.
 * Attachment2.toJs and originMessageToJs produce the nested attachment and quoted-message objects.
 * MessageContent2.toJs reuses both when it builds the "ext"/"extType" envelope for each content
 * kind. For block content, it walks every block, then every part, then each part's typed data. In
 * the other direction, parseMessageGroup reads a Push into a Message2 and calls parseExt, which
 * picks a decoder from the codec fields by the "extType" string. Those codec instances are created
 * once, with the object, and are shared by every call.
 */
package app.chat.mapper

import api.response.ResponseMapper
import app.chat.action.TypedText
import app.mapping6.ReplyKeys.Companion as PartMapper
import senders.Sender
import app.json.JSObject
import app.message3.Attachment
import app.message3.Attachment2
import app.message3.AudioMessage
import app.message3.ExtType
import app.message3.FileMessage
import app.message3.GeoMessage
import app.message3.ImageAttachment
import app.message3.InfoBlock
import app.message3.Message2
import app.message3.MessageBlocks
import app.message3.MessageContent
import app.message3.MessageContent2
import app.message3.MessageStatus
import app.message3.PlainText
import app.message3.PushMessage
import app.message3.SenderData
import app.message3.MessageItemActions
import app.message3.StatusBlock
import app.message3.VideoAttachment
import app.message3.WarningBlock
import app.model.PartAmount
import app.model.PartBanner
import app.model.PartButton
import app.model.PartButtonInfo
import app.model.PartComment
import app.model.PartCommentReply
import app.model.PartDate
import app.model.PartGeo
import app.model.PartGroup
import app.model.PartItems
import app.model.PartLabel
import app.model.PartLinkDefault
import app.model.PartOriginMessage
import app.model.PartProducts
import app.model.PartReply
import app.model.PartStars
import app.model.PartStatusHeader
import app.model.PartSteps
import app.model.PartTicket
import app.model.PartVideo
import app.model.PartVoiceCall
import app.model.Separator2
import app.model.TableBlock
import app.model.Block
import app.model.UndefinedReply
import app.model.TextPart
import app.model.WebLink
import app.parcel.VideoSuccess
import app.model9.Push

/**
 * Stateless apart from the codec fields below. Kotlin initialises an object on first access, so
 * every codec exists before any method here runs, and all callers share the same instances.
 */
object MessageMapper {

    /**
     * These three mappers differ only in their constructor argument. Of them, only unknownCodec is
     * used by the shown code: parseMessageGroup decodes the "senderData" object with it.
     */
    val emptyCodec = JsObjectMapper(0)
    val unknownCodec = JsObjectMapper(1)
    val defaultCodec = JsObjectMapper(2)

    /**
     * The casts give some codecs a function type, so they can be invoked as JSObject-to-model
     * functions. Generic function types are erased on the JVM, so the cast only checks that the
     * instance is a Function1; a wrong result type surfaces later, at the point of use.
     */
    internal val nullCodec = ResponseMapper(14) as (JSObject) -> Message2
    /**
     * textCodec, buttonCodec, listCodec, mediaCodec and productCodec are the decoders that
     * parseExt chooses between. It passes the chosen one to getObject for the "ext" payload.
     */
    internal val textCodec = ResponseMapper(15)
    internal val imageCodec = ResponseMapper(16)
    internal val stickerCodec = ResponseMapper(17) as (JSObject) -> UndefinedReply
    internal val linkCodec = ResponseMapper(18) as (JSObject) -> Block
    internal val videoCodec = ResponseMapper(19)
    internal val buttonCodec = ResponseMapper(20)
    internal val cardCodec = ResponseMapper(21)
    internal val stepCodec = ResponseMapper(22)
    internal val listCodec = ResponseMapper(23)
    internal val mediaCodec = ResponseMapper(24)
    internal val productCodec = ResponseMapper(25)
    internal val ratingCodec = ResponseMapper(26)
    internal val menuCodec = ResponseMapper(27)
    internal val bannerCodec = ResponseMapper(28)
    /**
     * Used by parseMessageGroup to decode the optional "actions" object. The result is cast to
     * MessageItemActions?.
     */
    internal val attachmentCodec = ResponseMapper(29)

    /**
     * Serialises an attachment by its runtime type into a flat JSObject. The when is an
     * expression, so each listed subtype has its own builder. This function is also reused by
     * MessageContent2.toJs for a PlainText attachment, so changing a key here changes both
     * outputs.
     */
    fun Attachment2.toJs() = when (this) {
        is ImageAttachment -> JSObject {
            // All five branches start with the same four keys: type code, remote url, local uri
            // and status. The status is the enum constant's name, or null when no status is set.
            putNonBlankString("type", type.code)
            putNonBlankString("url", url)
            putNonBlankString("uri", uri)
            putNonBlankString("status", status?.name)
        }

        is AudioMessage -> JSObject {
            putNonBlankString("type", type.code)
            putNonBlankString("url", url)
            putNonBlankString("uri", uri)
            putNonBlankString("status", status?.name)
            // Audio adds playback data. Duration goes out as a long, the amplitude list unchanged,
            // progress as the int "audio_position", and the state's value string as "audio_state".
            // Renaming a model field does not change these keys; only the literals here do.
            putLong("audio_duration", duration)
            putList("audio_amplitudes", amplitudes)
            putInt("audio_position", progress)
            putNonBlankString("audio_state", state.value)
        }

        is FileMessage -> JSObject {
            putNonBlankString("type", type.code)
            putNonBlankString("url", url)
            putNonBlankString("uri", uri)
            putNonBlankString("status", status?.name)
            // Files add name and size. The size is a long, so sizes above the int range are kept
            // as they are.
            putNonBlankString("fileName", fileName)
            putLong("fileSize", fileSize)
        }

        is VideoAttachment -> JSObject {
            putNonBlankString("type", type.code)
            putNonBlankString("url", url)
            putNonBlankString("uri", uri)
            putNonBlankString("status", status?.name)
            putNonBlankString("fileName", fileName)
            putLong("fileSize", fileSize)
            // Videos carry the same file fields as FileMessage, plus the shouldCompressFile flag.
            putBoolean("shouldCompressFile", shouldCompressFile)
        }

        is GeoMessage -> JSObject {
            putNonBlankString("type", type.code)
            putNonBlankString("url", url)
            putNonBlankString("uri", uri)
            putNonBlankString("status", status?.name)
            // Geo attachments add coordinates as doubles and no file fields.
            putDouble("latitude", latitude)
            putDouble("longitude", longitude)
        }
    }

    /**
     * Builds the quoted-message object attached to a text message. It writes id, text, the
     * optional sender details and the sender's value string, then a reduced copy of the quoted
     * attachment. That copy is not the full Attachment2.toJs output.
     */
    fun originMessageToJs(message: Attachment) = JSObject {
        putNonBlankString("id", message.id)
        putNonBlankString("text", message.text)
        // The senderData sub-object is built only when senderData is non-null. Its three fields
        // (id, name, iconUrl) go through putNonBlankString like the top-level ones.
        message.senderData?.let { data ->
            putJSObject("senderData", JSObject {
                putNonBlankString("id", data.id)
                putNonBlankString("name", data.name)
                putNonBlankString("iconUrl", data.iconUrl)
            })
        }
        // The sender's value string is always written. Unlike senderData, message.sender is read
        // without a null check.
        putNonBlankString("sender", message.sender.value)
        // Any attachment kind gets type, url and uri. Only the three types matched below get more
        // fields. Audio or geo quotes therefore carry just the common three keys, without duration
        // or coordinates.
        message.attachment?.let { attachment ->
            putJSObject(
                "attachment",
                JSObject {
                    putNonBlankString("type", attachment.type.code)
                    putNonBlankString("url", attachment.url)
                    putNonBlankString("uri", attachment.uri)
                    // The when here is a statement with an empty else branch, so adding an
                    // attachment subtype compiles without change and simply gets no extra fields.
                    when (attachment) {
                        is FileMessage -> {
                            putNonBlankString("fileName", attachment.fileName)
                            putLong("fileSize", attachment.fileSize)
                        }

                        is VideoAttachment -> {
                            putNonBlankString("fileName", attachment.fileName)
                            putLong("fileSize", attachment.fileSize)
                        }

                        is ImageAttachment -> {
                            // In a quoted attachment, only images carry a status. Attachment2.toJs
                            // writes the status for every kind.
                            putNonBlankString("status", attachment.status?.name)
                        }

                        else -> {}
                    }
                },
            )
        }
    }

    /**
     * Serialises message content. Each branch except the bare MessageContent one wraps the payload
     * under "ext" and writes "extType" beside it. parseExt reads those same two keys back. The ext
     * type string comes from the code argument, not from the content, so the caller decides which
     * extType is written.
     */
    fun MessageContent2.toJs(code: ExtType) = when (this) {
        is PlainText -> JSObject {
            putJSObject(
                "ext",
                JSObject {
                    putNonBlankString("text", text)
                    // Reuses Attachment2.toJs, so the nested attachment has the full per-type
                    // fields, including status. With no attachment, null is passed to putJSObject.
                    putJSObject("attachment", attachment?.toJs())
                    // A quoted message goes through originMessageToJs. It is passed as a function
                    // reference, so it runs only when originMessage is non-null.
                    putJSObject("originMessage", originMessage?.let(::originMessageToJs))
                },
            )
            // Written after "ext" in every non-empty branch, from code.value.
            putNonBlankString("extType", code.value)
        }

        is StatusBlock -> JSObject {
            // Status content carries only its text inside "ext".
            putJSObject("ext", JSObject { putNonBlankString("text", text) })
            putNonBlankString("extType", code.value)
        }

        is WarningBlock -> JSObject {
            putJSObject(
                "ext",
                JSObject {
                    // Warning content is a title and description pair. It has no style or action
                    // data.
                    putNonBlankString("title", title)
                    putNonBlankString("description", description)
                },
            )
            putNonBlankString("extType", code.value)
        }

        is InfoBlock -> JSObject {
            // Info content has four optional sub-objects: image, style, primary action and
            // secondary action. Each is built only when its source is non-null; otherwise null is
            // passed for that key.
            putJSObject("ext", JSObject {
                putNonBlankString("title", title)
                putNonBlankString("body", body)
                putJSObject("image", image?.let {
                    JSObject {
                        putNonBlankString("url", it.url)
                        putNonBlankString("counter", it.counter)
                    }
                })
                putJSObject("style", style?.let {
                    JSObject {
                        putNonBlankString("bgColor", it.bgColor)
                        putNonBlankString("fgColor", it.fgColor)
                    }
                })
                putJSObject("primaryAction", primaryAction?.let {
                    JSObject {
                        putNonBlankString("iconUrl", it.iconUrl)
                        putNonBlankString("targetUrl", it.targetUrl)
                    }
                })
                putJSObject("secondaryAction", secondaryAction?.let {
                    JSObject {
                        putNonBlankString("iconUrl", it.iconUrl)
                        putNonBlankString("targetUrl", it.targetUrl)
                    }
                })
            })
            putNonBlankString("extType", code.value)
        }
        // MessageContent is matched by equality, not with is, so it is a single instance. It
        // serialises to an empty JSObject with neither "ext" nor "extType". parseExt returns this
        // same instance for unknown or undecodable payloads.
        MessageContent -> JSObject()
        is MessageBlocks -> JSObject {
            putJSObject(
                "ext",
                JSObject {
                    putObjectArray(
                        "blocks",
                        blocks.mapTo(ArrayList()) { block ->
                            JSObject {
                                // The block view is written as its serverValue string, not as the
                                // enum name.
                                putNonBlankString("view", block.view.serverValue)
                                putNonBlankString("iconUrl", block.iconUrl)
                                putJSObject(
                                    "style",
                                    JSObject {
                                        // block.style is read without a null check, so every block
                                        // gets a style object. fullWidth is written with
                                        // putBoolean, outside the string helper.
                                        with(block.style) {
                                            putNonBlankString("bgColor", bgColor)
                                            putNonBlankString("fgColor", fgColor)
                                            putNonBlankString("dateColor", dateColor)
                                            putNonBlankString("linkColor", linkColor)
                                            putNonBlankString("iconStyle", iconStyle.serverValue)
                                            putBoolean("fullWidth", fullWidth)
                                        }
                                    },
                                )
                                putObjectArray(
                                    "parts",
                                    block.parts.mapTo(ArrayList()) { part ->
                                        JSObject {
                                            // The part type is the raw string from the model. It
                                            // is not checked against the data class chosen below,
                                            // so type and data are set independently.
                                            putNonBlankString("type", part.type)
                                            putJSObject(
                                                "data",
                                                when (val data = part.data) {
                                                    null -> null
                                                    is TextPart -> JSObject {
                                                        putNonBlankString("text", data.text)
                                                        putNonBlankString("url", data.url)
                                                        putJSObject("icon", data.icon?.let {
                                                            JSObject {
                                                                putNonBlankString("url", it.url)
                                                                putNonBlankString("hpos", it.hPos)
                                                                putNonBlankString("vpos", it.vPos)
                                                                putDouble("width", it.width)
                                                                putDouble("height", it.height)
                                                            }
                                                        })
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("bgColor", it.bgColor)
                                                                putNonBlankString("fgColor", it.fgColor)
                                                                putNonBlankString("align", it.align)
                                                                putBoolean("underlineLinks", it.underlineLinks)
                                                                // Size is an int, while top, bottom, left and right
                                                                // below are doubles. The two families use different
                                                                // writers.
                                                                putInt("size", (it.size))
                                                                putDouble("top", it.top)
                                                                putDouble("bottom", it.bottom)
                                                                putDouble("left", it.left)
                                                                putDouble("right", it.right)
                                                                putNonBlankString("bgImageUrl", it.bgImageUrl)
                                                            }
                                                        })
                                                        // The destination shape (destination, webUrl,
                                                        // objectId) repeats for text, button, button-info
                                                        // and banner parts. A key change has to be made in
                                                        // each of those places.
                                                        putJSObject("destination", data.destination?.let {
                                                            JSObject {
                                                                putNonBlankString("destination", it.destination)
                                                                putNonBlankString("webUrl", it.webUrl)
                                                                putNonBlankString("objectId", it.objectId)
                                                            }
                                                        })
                                                    }
                                                    is PartAmount -> JSObject {
                                                        putNonBlankString("text", data.text)
                                                        putNonBlankString("amount", data.amount)
                                                        putNonBlankString("currency", data.currency)
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("fgColor", it.fgColor)
                                                                putInt("top", (it.top))
                                                                putInt("bottom", (it.bottom))
                                                            }
                                                        })
                                                    }
                                                    is PartButton -> JSObject {
                                                        putNonBlankString("text", data.text)
                                                        putNonBlankString("url", data.url)
                                                        putNonBlankString("iconUrl", data.iconUrl)
                                                        putJSObject("style", JSObject {
                                                            with(data.style) {
                                                                putNonBlankString("view", view.serverValue)
                                                                putNonBlankString("bgColor", bgColor)
                                                                putNonBlankString("fgColor", fgColor)
                                                                putNonBlankString("rippleColor", rippleColor)
                                                                putInt("top", (top))
                                                                putInt("bottom", (bottom))
                                                                // The model's isContextMenuButton flag goes out
                                                                // under the key "buttonContextMenu".
                                                                putBoolean("buttonContextMenu", isContextMenuButton)
                                                            }
                                                        })
                                                        putJSObject("destination", data.destination?.let {
                                                            JSObject {
                                                                putNonBlankString("destination", it.destination)
                                                                putNonBlankString("webUrl", it.webUrl)
                                                                putNonBlankString("objectId", it.objectId)
                                                            }
                                                        })
                                                    }
                                                    is PartButtonInfo -> JSObject {
                                                        putNonBlankString("text", data.text)
                                                        putJSObject("button", JSObject {
                                                            with(data.button) {
                                                                putNonBlankString("text", text)
                                                                putNonBlankString("actionUrl", actionUrl)
                                                                putNonBlankString("iconUrl", iconUrl)
                                                                putJSObject("style", style?.let {
                                                                    JSObject {
                                                                        putNonBlankString("bgColor", it.bgColor)
                                                                        putNonBlankString("fgColor", it.fgColor)
                                                                    }
                                                                })
                                                                putJSObject("destination", destination?.let {
                                                                    JSObject {
                                                                        putNonBlankString("destination", it.destination)
                                                                        putNonBlankString("webUrl", it.webUrl)
                                                                        putNonBlankString("objectId", it.objectId)
                                                                    }
                                                                })
                                                            }
                                                        })
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("fgColor", it.fgColor)
                                                                // Here top and bottom are nullable and converted
                                                                // with toString, so they go out as strings; for
                                                                // example a top of 8 becomes "8", and null stays
                                                                // null. Most other parts write margins with putInt.
                                                                putNonBlankString("top", it.top?.toString())
                                                                putNonBlankString("bottom", it.bottom?.toString())
                                                            }
                                                        })
                                                    }
                                                    is PartBanner -> JSObject {
                                                        putNonBlankString("imageUrl", data.imageUrl)
                                                        putNonBlankString("targetUrl", data.targetUrl)
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putInt("width", (it.width))
                                                                putInt("height", (it.height))
                                                            }
                                                        })
                                                        putJSObject("destination", data.destination?.let {
                                                            JSObject {
                                                                putNonBlankString("destination", it.destination)
                                                                putNonBlankString("webUrl", it.webUrl)
                                                                putNonBlankString("objectId", it.objectId)
                                                            }
                                                        })
                                                    }
                                                    is PartProducts -> JSObject {
                                                        putObjectArray(
                                                            "products",
                                                            data.products.mapTo(ArrayList()) { product ->
                                                                JSObject {
                                                                    putNonBlankString("id", product.id)
                                                                    putNonBlankString("title", product.title)
                                                                    putNonBlankString("imageUrl", product.imageUrl)
                                                                    putNonBlankString("targetUrl", product.subtitle)
                                                                    putBigDecimalString("price", product.price)
                                                                    // The installment is written under "payment" and
                                                                    // product.action under "discount". Each sub-object
                                                                    // is present only when its source is non-null.
                                                                    putJSObject("payment", product.installment?.let {
                                                                        JSObject {
                                                                            putBigDecimalString("amount", it.amount)
                                                                            putNonBlankString("months", it.months)
                                                                        }
                                                                    })
                                                                    putJSObject("pricePerUnit", product.pricePerUnit?.let {
                                                                        JSObject {
                                                                            putBigDecimalString("price", it.price)
                                                                            putNonBlankString("unit", it.unit)
                                                                        }
                                                                    })
                                                                    putJSObject("discount", product.action?.let {
                                                                        JSObject {
                                                                            putInt("percent", (it.percent))
                                                                            putBigDecimalString("oldPrice", it.oldPrice)
                                                                        }
                                                                    })
                                                                    // Badges are passed as a list, with no per-item
                                                                    // objects.
                                                                    putList("badges", product.badges)
                                                                }
                                                            },
                                                        )
                                                        // The products footer becomes the part's "style"
                                                        // object. Its nested "container" is built only when
                                                        // footer.style is non-null.
                                                        putJSObject("style", data.footer?.let {
                                                            JSObject {
                                                                putNonBlankString("borderColor", it.label)
                                                                putDouble("borderWidth", it.startOffset)
                                                                putDouble("visibleCount", it.endOffset)
                                                                putJSObject("container", it.style?.let {
                                                                    JSObject {
                                                                        putNonBlankString("bgColor", it.url)
                                                                        putInt("top", (it.width))
                                                                        putInt("bottom", (it.height))
                                                                        putInt("right", (it.maxWidth))
                                                                        putInt("left", (it.maxHeight))
                                                                    }
                                                                })
                                                            }
                                                        })
                                                    }
                                                    is PartDate -> JSObject {
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("color", it.fgColor)
                                                                putInt("top", (it.top))
                                                                putInt("bottom", (it.bottom))
                                                            }
                                                        })
                                                    }
                                                    is PartGroup -> JSObject {
                                                        putNonBlankString("url", data.title)
                                                        putJSObject("style", data.header?.let {
                                                            JSObject {
                                                                putDouble("productVisibleCount", it.productVisibleCount)
                                                                putDouble("orderVisibleCount", it.orderVisibleCount)
                                                                putNonBlankString("borderColor", it.borderColor)
                                                                putNonBlankString("bgColor", it.bgColor)
                                                            }
                                                        })
                                                        putObjectArray("items", data.items.mapTo(ArrayList(), PartMapper::orderToJson))
                                                    }
                                                    is Separator2 -> JSObject {
                                                        putJSObject("style", JSObject {
                                                            with(data.style) {
                                                                putNonBlankString("bgColor", bgColor)
                                                                putInt("top", (top))
                                                                putInt("bottom", (bottom))
                                                            }
                                                        })
                                                    }
                                                    is PartLabel -> JSObject {
                                                        putNonBlankString("title", data.name)
                                                        putNonBlankString("filledStars", data.count.toString())
                                                        putBoolean("rated", data.visible)
                                                        // The optional leading object becomes "bottomSheet",
                                                        // and the optional trailing object becomes "style".
                                                        putJSObject("bottomSheet", data.leading?.let {
                                                            JSObject {
                                                                putNonBlankString("headerTitle", it.headerTitle)
                                                                putNonBlankString("ratingTitle", it.subtitle)
                                                                putNonBlankString("commentTitle", it.description)
                                                                putNonBlankString("buttonTitle", it.buttonText)
                                                                putNonBlankString("url", it.url)
                                                            }
                                                        })
                                                        putNonBlankString("buttonText", data.subtitle)
                                                        putJSObject("style", data.trailing?.let {
                                                            JSObject {
                                                                putNonBlankString("fgColor", it.fgColor)
                                                                putNonBlankString("linkColor", it.linkColor)
                                                                putNonBlankString("tagAlign", it.tagAlign)
                                                                putNonBlankString("titleAlign", it.titleAlign)
                                                                putNonBlankString("subTitleAlign", it.subTitleAlign)
                                                            }
                                                        })
                                                        putNonBlankString("url", data.tag)
                                                        putNonBlankString("type", data.kind.value)
                                                        putObjectArray(
                                                            "emojis",
                                                            data.emojis.mapTo(ArrayList()) {
                                                                JSObject {
                                                                    putNonBlankString("text", it.text)
                                                                    putNonBlankString("ratingTitle", it.ratingTitle)
                                                                    putJSObject("inactiveEmoji", PartMapper.imageRequestToJson(it.inactiveEmoji))
                                                                    putJSObject("activeEmoji", PartMapper.imageRequestToJson(it.activeEmoji))
                                                                    putJSObject("defaultEmoji", PartMapper.imageRequestToJson(it.defaultEmoji))
                                                                    putNonBlankString("filledStars", it.filledStars.toString())
                                                                    putBoolean("isBottomSheetActive", it.isBottomSheetActive)
                                                                    putObjectArray(
                                                                        "tags",
                                                                        it.tags.mapTo(ArrayList()) { t ->
                                                                            JSObject {
                                                                                putLong("id", t.id)
                                                                                putNonBlankString("text", t.text)
                                                                            }
                                                                        },
                                                                    )
                                                                }
                                                            },
                                                        )
                                                        // The model's enabled flag is sent as
                                                        // "selectorEnabled".
                                                        putBoolean("selectorEnabled", data.enabled)
                                                    }
                                                    is PartOriginMessage -> JSObject {
                                                        putNonBlankString("id", data.id)
                                                        putNonBlankString("text", data.text)
                                                        putNonBlankString("imageUrl", data.imageUrl)
                                                        putJSObject("style", JSObject {
                                                            with(data.style) {
                                                                // The style type is written as the enum constant's
                                                                // name, unlike the serverValue strings used for
                                                                // views. Renaming that enum constant changes the
                                                                // output.
                                                                putNonBlankString("type", type.name)
                                                                putNonBlankString("bgColor", bgColor)
                                                                putNonBlankString("fgColor", fgColor)
                                                                putNonBlankString("markerColor", markerColor)
                                                                putInt("size", (size))
                                                                putInt("top", (top))
                                                                putInt("bottom", (bottom))
                                                                putInt("right", (right))
                                                                putInt("left", (left))
                                                                putInt("cornerRadius", (cornerRadius))
                                                                // The rounded corner list is passed as a list, next
                                                                // to the single cornerRadius int.
                                                                putList("corners", roundedCorners)
                                                            }
                                                        })
                                                    }
                                                    is PartSteps -> JSObject {
                                                        putObjectArray(
                                                            "steps",
                                                            data.steps.mapTo(ArrayList()) { step ->
                                                                JSObject {
                                                                    putNonBlankString("type", step.type)
                                                                    putJSObject(
                                                                        "data",
                                                                        when (step) {
                                                                            is TypedText -> JSObject {
                                                                                putNonBlankString("text", step.text)
                                                                            }
                                                                        },
                                                                    )
                                                                }
                                                            },
                                                        )
                                                    }
                                                    is PartReply -> JSObject {
                                                        putJSObject("icon", data.icon?.let {
                                                            JSObject {
                                                                putNonBlankString("url", it.url)
                                                                putNonBlankString("position", it.position)
                                                            }
                                                        })
                                                        putNonBlankString("text", data.text)
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("fgColor", it.fgColor)
                                                                putInt("top", (it.top))
                                                                putInt("bottom", (it.bottom))
                                                            }
                                                        })
                                                    }
                                                    is PartItems -> JSObject {
                                                        putNonBlankString("url", data.title)
                                                        putObjectArray(
                                                            "items",
                                                            data.items.mapTo(ArrayList()) {
                                                                JSObject {
                                                                    putNonBlankString("title", it.title)
                                                                    putNonBlankString("subtitle", it.subtitle)
                                                                    putNonBlankString("iconUrl", it.iconUrl)
                                                                    putNonBlankString("code", it.code)
                                                                    putNonBlankString("price", it.price)
                                                                    putNonBlankString("textValue", it.textValue)
                                                                }
                                                            },
                                                        )
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("bgColor", it.bgColor)
                                                                putNonBlankString("borderColor", it.borderColor)
                                                                putInt("iconHeight", (it.iconHeight))
                                                                putInt("iconWidth", (it.iconWidth))
                                                            }
                                                        })
                                                    }
                                                    is TableBlock -> JSObject {
                                                        putObjectArray(
                                                            "headers",
                                                            data.headers.mapTo(ArrayList()) {
                                                                JSObject {
                                                                    putNonBlankString("title", it.title)
                                                                    putNonBlankString("value", it.value)
                                                                }
                                                            },
                                                        )
                                                        putObjectArray(
                                                            "values",
                                                            data.values.mapTo(ArrayList()) { v ->
                                                                JSObject {
                                                                    // Each row's map entries become keys of the row
                                                                    // object. For example, a row whose map is {"a" ->
                                                                    // item} gives {"a": {"value": ..., "iconUrl": ...}}.
                                                                    // Key order follows the map's iteration order, and a
                                                                    // map cannot hold a key twice.
                                                                    v.map.forEach { (k, item) ->
                                                                        putJSObject(
                                                                            k,
                                                                            JSObject {
                                                                                putNonBlankString("value", item.value)
                                                                                putNonBlankString("iconUrl", item.iconUrl)
                                                                            },
                                                                        )
                                                                    }
                                                                }
                                                            },
                                                        )
                                                        // The table footer becomes "style", with borderWidth
                                                        // as a double.
                                                        putJSObject("style", data.footer?.let {
                                                            JSObject {
                                                                putNonBlankString("bgColor", it.bgColor)
                                                                putNonBlankString("borderColor", it.borderColor)
                                                                putDouble("borderWidth", it.borderWidth)
                                                            }
                                                        })
                                                    }
                                                    is PartVideo -> JSObject {
                                                        putString("videoId", data.videoId)
                                                        putJSObject(
                                                            "videoData",
                                                            data.videoData?.let {
                                                                // Only a VideoSuccess carries URLs, duration,
                                                                // orientation and analytics. Any other videoData
                                                                // state is reduced to its content type, so consumers
                                                                // can tell the state but get no media fields.
                                                                if (it is VideoSuccess) {
                                                                    JSObject {
                                                                        putNonBlankString("type", it.content.value)
                                                                        putString("videoUrl", it.videoUrl)
                                                                        putString("previewUrl", it.previewUrl)
                                                                        putLong("duration", it.duration)
                                                                        putNonBlankString("orientation", it.orientation)
                                                                        putStringMap("analytics", it.analytics)
                                                                    }
                                                                } else {
                                                                    JSObject {
                                                                        putNonBlankString("type", it.content.value)
                                                                    }
                                                                }
                                                            },
                                                        )
                                                        // The cache object carries only the ETag of the
                                                        // video data, and only when cache data exists.
                                                        putJSObject("videoCacheData", data.videoCacheData?.let {
                                                            JSObject {
                                                                putNonBlankString("videoDataETag", it.videoDataETag)
                                                            }
                                                        })
                                                    }
                                                    is PartCommentReply -> JSObject {
                                                        putString("title", data.title)
                                                        putString("buttonText", data.buttonText)
                                                        putString("url", data.url)
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("fgColor", it.fgColor)
                                                                putNonBlankString("buttonColor", it.buttonColor)
                                                                putInt("top", (it.top))
                                                                putInt("bottom", (it.bottom))
                                                            }
                                                        })
                                                    }
                                                    is PartComment -> JSObject {
                                                        putString("title", data.title)
                                                        putString("text", data.text)
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("fgColor", it.fgColor)
                                                                putNonBlankString("bgColor", it.bgColor)
                                                            }
                                                        })
                                                    }
                                                    is PartVoiceCall -> JSObject {
                                                        putNonBlankString("title", data.title)
                                                        putNonBlankString("description", data.description)
                                                        putJSObject("product", data.product?.let {
                                                            JSObject {
                                                                putNonBlankString("imageUrl", it.imageUrl)
                                                                putNonBlankString("badge", it.badge)
                                                            }
                                                        })
                                                        putNonBlankString("iconUrl", data.iconUrl)
                                                        putNonBlankString("targetUrl", data.actionUri)
                                                    }
                                                    is PartTicket -> JSObject {
                                                        putNonBlankString("url", data.url)
                                                        putObjectArray("items", data.items.mapTo(ArrayList(), PartMapper::flightToJson))
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putNonBlankString("bgColor", it.bgColor)
                                                                putNonBlankString("borderColor", it.borderColor)
                                                            }
                                                        })
                                                    }
                                                    is PartStars -> JSObject {
                                                        putNonBlankString("url", data.url)
                                                        putJSObject("style", data.style?.let {
                                                            JSObject {
                                                                putDouble("top", it.top)
                                                                putDouble("bottom", it.bottom)
                                                                putDouble("left", it.left)
                                                                putDouble("right", it.right)
                                                            }
                                                        })
                                                    }
                                                    is PartGeo -> JSObject {
                                                        putString("imageUrl", data.imageUrl)
                                                        putString("targetUrl", data.targetUrl)
                                                        putString("imagePath", data.imagePath)
                                                    }
                                                    is PartLinkDefault -> JSObject {
                                                        putString("title", data.title)
                                                        putString("iconUrl", data.iconUrl)
                                                        putString("targetUrl", data.targetUrl)
                                                    }
                                                    is PartStatusHeader -> JSObject {
                                                        putString("text", data.text)
                                                        putString("type", data.type.value)
                                                    }
                                                    else -> throw NoWhenBranchMatchedException()
                                                },
                                            )
                                        }
                                    },
                                )
                            }
                        },
                    )
                    // The context menu is written only when contextMenu is non-null. Each item
                    // gives a code and a url.
                    putJSObject("contextMenu", contextMenu?.let {
                        JSObject {
                            putObjectArray(
                                "itemList",
                                (it.itemList as List<WebLink>).mapTo(ArrayList()) {
                                    JSObject {
                                        putNonBlankString("code", it.code)
                                        putNonBlankString("url", it.url)
                                    }
                                },
                            )
                        }
                    })
                },
            )
            // The extType for block content is written after the whole blocks tree has been built.
            putNonBlankString("extType", code.value)
        }
    }

    // Ext types without a codec, and payloads that fail to decode, yield the empty content.
    fun parseExt(m: JSObject): MessageContent2 {
        // findStatusByCode turns the optional "extType" string into an ExtType. Only five values
        // select a decoder; every other value, including a missing key, takes the else branch.
        val codec = when (ExtType.findStatusByCode(m.getStringOpt("extType"))) {
            ExtType.TEXT -> textCodec
            ExtType.BUTTON -> buttonCodec
            ExtType.LIST -> listCodec
            ExtType.MEDIA -> mediaCodec
            ExtType.BANNER -> productCodec
            else -> return MessageContent
        }
        // runCatching catches any Throwable from decoding and from the cast. Its explicit type
        // lets getOrElse return the MessageContent singleton as a MessageContent2.
        return kotlin.runCatching<MessageContent2> {
            // Reads "ext" from the same object that holds "extType". This is the layout
            // MessageContent2.toJs writes.
            m.getObject("ext", codec) as MessageContent2
        }.getOrElse { MessageContent }
    }

    /**
     * runCatching is inline, so each return null below leaves parseMessageGroup itself. Any
     * exception thrown while parsing or building is caught, and getOrNull turns it into null as
     * well. Callers therefore get either a full PushMessage or null.
     */
    fun parseMessageGroup(push: Push): PushMessage? = kotlin.runCatching {
        // Parses the push data into JSObject; a parse failure is caught by the surrounding
        // runCatching and yields null.
        val json = JSObject(push.data)
        val pushNotification = push.notification
        // An organization id, a "group" object and a notification title are all required. If any
        // one is missing, no message is built.
        val organizationId = pushNotification.organizationId ?: return null
        val group = json.getJSObjectOpt("group") ?: return null
        val title = pushNotification.title ?: return null
        // Fallbacks, first to last: created, updated default to 0; isDeleted, viewed, save to
        // false; text to "". groupId and groupName take the message's value, then the group's "id"
        // or "name", then "". Example: no groupName at top level and a group with name "Team"
        // gives groupName "Team". iconUrl and style fall back to the group's value and may stay
        // null. The "ext" payload comes from parseExt(json), which reads "extType" again from the
        // same object.
        PushMessage(
            organizationId,
            Message2(
                id = json.getString2("id"),
                created = json.getLongOpt("created") ?: 0,
                updated = json.getLongOpt("updated") ?: 0,
                isDeleted = json.getBooleanOpt("isDeleted") ?: false,
                status = MessageStatus.fromProtocolName(json.getStringOpt("status")),
                sender = Sender.parseChannel(json.getStringOpt("sender")),
                senderData = json.getObjectOpt("senderData", unknownCodec) as SenderData?,
                text = json.getStringOpt("text") ?: "",
                groupId =
                    json.getStringOpt("groupId") ?: group.getStringOpt("id") ?: "",
                groupName =
                    json.getStringOpt("groupName")
                        ?: group.getStringOpt("name")
                        ?: "",
                extType = ExtType.findStatusByCode(json.getStringOpt("extType")),
                ext = parseExt(json),
                analytics = json.getStringMapSafe("analytics"),
                actions = json.getObjectOpt("actions", attachmentCodec) as MessageItemActions?,
                iconUrl =
                    json.getStringOpt("iconUrl") ?: group.getStringOpt("iconUrl"),
                style =
                    json.getStringOpt("style") ?: group.getStringOpt("style"),
                originalExtType =
                    ExtType.findStatusByCode(json.getStringOpt("originalExtType")),
                viewed = json.getBooleanOpt("viewed") ?: false,
                attachments = json.getStringArrayOpt("attachments") ?: emptyList(),
            ),
            title,
            pushNotification.targetUrl,
            json.getBooleanOpt("save") ?: false,
        )
    }.getOrNull()
}
