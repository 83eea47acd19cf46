package app.talrarel

import layout.Address
import layout.EditingValue

import commands.ListItemBase

import lists.ListFactory

import app.transfers.requests.TransfersSearchResultsRequest
import app.transfers.requests.TransfersSearchScrollRequest

import app.keys2.KeyEventWrapper
import app.keys2.ParcelHelpers

import android.view.KeyCharacterMap

import com.canhub.cropper.CropImageActivity

import java.io.File

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.FunctionReferenceImpl

import files.FileUris

import app.transfers.history2.TransfersHistorySearchFragment

import analytics4.BaseAnalyticsLogger

import app.url.UrlResolver

import app.analytics19.WelvoLinManager

import text.SelectionRange

import formatting.DialogClickListener
import formatting.NoOpHandler
import formatting.ValueFilter
import formatting.ValueMapper

import keyboard.KeyboardInputHandler

import session.InputSession

import imagesource.PickImageSource

/**
 * kind picks which referenced function invoke runs; the receiver must be of the type that branch
 * casts to, or invoke throws ClassCastException.
 */
public final class FunctionAdapter(
    arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    // Dispatches to the referenced function selected by kind.
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            1 -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
            2 -> {
                val scrollRequest = p0 as TransfersSearchScrollRequest
                val cardFragment = this.receiver as TransfersHistorySearchFragment
                (cardFragment.flow?.logger as BaseAnalyticsLogger?)?.logToAllSystems(
                    "transfers_search_scroll",
                    scrollRequest.parameters.toBundle(),
                    TransfersHistorySearchFragment.analyticsProviders
                )
                Unit
            }
            3 -> {
                val resultRequest = p0 as TransfersSearchResultsRequest
                val cardFragment = this.receiver as TransfersHistorySearchFragment
                (cardFragment.flow?.logger as BaseAnalyticsLogger?)?.logToAllSystems(
                    "transfers_search_results_get",
                    resultRequest.parameters.toBundle(),
                    TransfersHistorySearchFragment.analyticsProviders
                )
                Unit
            }
            4 -> {
                val rawValue = p0
                val mapper = this.receiver as ValueMapper
                mapper.map(rawValue)
            }
            5 -> {
                val index = p0
                val clickListener = this.receiver as DialogClickListener
                val stringMapper = clickListener.mapper
                // The accessor value is shifted by the mapper's offset to index the strings, so
                // with offset 1, value 3 maps to strings[2].
                val intValue = (stringMapper.accessor.getValue(index) as Number).toInt()
                // An index outside the strings yields a descriptive message instead of an
                // exception.
                clickListener.strings.getOrNull(intValue - stringMapper.offset)
                    ?: "The value $intValue of ${stringMapper.name} does not have a corresponding string representation"
            }
            6 -> {
                val numericKey = p0
                val mapper = this.receiver as ValueMapper
                mapper.lookup.get(numericKey)
            }
            7 -> {
                val filterValue = p0
                val predicate = this.receiver as ValueFilter
                predicate.test(filterValue)
            }
            8 -> {
                this.receiver as NoOpHandler
                true
            }
            9 -> {
                val dateValue = p0
                val mapper = this.receiver as ValueMapper
                mapper.map(dateValue)
            }
            10 -> {
                val keyValue = p0
                val mapper = this.receiver as ValueMapper
                mapper.map(keyValue)
            }
            11 -> {
                val columnValue = p0
                val mapper = this.receiver as ValueMapper
                mapper.map(columnValue)
            }
            12 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            13 -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
            14 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            15 -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
            16 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            17 -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
            18 -> {
                val keyEvent = p0 as KeyEventWrapper
                val inputHandler = this.receiver as KeyboardInputHandler
                val event = keyEvent.keyEvent
                // Only key-down events with a printable character go through dead-key handling;
                // other events fall through to command mapping.
                val deadKeyState = if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    inputHandler.deadKeys.let { policy ->
                        val deadCharacter = event.unicodeChar
                        // The high bit marks a dead key: remember it and combine it with the next character.
                        val resolvedChar = if (deadCharacter and Integer.MIN_VALUE != 0) {
                            // The marker bit is cleared before storing, so the pending value is
                            // the plain code point.
                            policy.pendingDeadChar = deadCharacter and Integer.MAX_VALUE
                            null
                        } else {
                            policy.pendingDeadChar?.let { pendingDeadChar ->
                                policy.pendingDeadChar = null
                                val mapped = KeyCharacterMap.getDeadChar(pendingDeadChar, deadCharacter)
                                // When the pair has no combined form, getDeadChar returns 0 and
                                // the plain character is used, dropping the accent.
                                if (mapped != 0) mapped else deadCharacter
                            } ?: deadCharacter
                        }
                        resolvedChar?.let {
                            val value = StringBuilder().appendCodePoint(it).toString()
                            Address(value, 1)
                        }
                    }
                } else {
                    null
                }

                val deadKeyHolder = inputHandler.deadKeyHolder
                val isExclusive = inputHandler.editable
                // A character is consumed only when the handler is editable; otherwise the event
                // is reported as not handled.
                val consumed = if (deadKeyState != null) {
                    if (isExclusive) {
                        inputHandler.applyCommands(ListFactory.listOf(deadKeyState))
                        // Committing a character ends any composition held in deadKeyHolder.
                        deadKeyHolder.value = null
                        true
                    } else {
                        false
                    }
                } else {
                    val keyType = ParcelHelpers.getKeyEventType(event)
                    // Events whose type does not match 2 are not handled here.
                    if (!android.support.v4.media.session.b_2.n(keyType, 2)) {
                        false
                    } else {
                        val keyCode = inputHandler.keyMapping.commandFor(event)
                        // A mapped command of 0 means the key has no command.
                        if (keyCode == 0) {
                            false
                        } else {
                            val handled = when (keyCode) {
                                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
                                26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
                                41, 42, 43 -> 0
                                18, 19, 20, 21, 22, 23, 24, 25, 44, 45, 46, 47, 48 -> 1
                                else -> throw NullPointerException()
                            }
                            // Commands of the second group only apply when the handler is editable.
                            if (handled != 0 && !isExclusive) {
                                false
                            } else {
                                // The flag starts true; the command can clear it to report the key
                                // as not handled.
                                val wasEdited = BooleanRef()
                                wasEdited.element = true
                                val command = ListItemBase(keyCode, inputHandler, wasEdited)
                                val layoutResult = inputHandler.textState.layoutResult()
                                val value = inputHandler.value
                                val session = InputSession(
                                    value,
                                    inputHandler.positionMapping,
                                    layoutResult,
                                    deadKeyHolder
                                )
                                // The text is read before the command runs so the change check
                                // below compares old and new text.
                                val text = session.text
                                command.invoke(session)
                                // onValueChange fires only when the selection or the text changed,
                                // so keys with no effect send no update.
                                if (!SelectionRange.areEqual(session.selection, value.selection) || text != value.text) {
                                    inputHandler.onValueChange.invoke(EditingValue.copy(value, text, session.selection, 4))
                                }
                                // Marks keyboard use even when the value did not change.
                                inputHandler.interactionState?.keyboardUsed = true
                                wasEdited.element
                            }
                        }
                    }
                }

                consumed
            }
            19 -> {
                val error = p0 as Exception
                val loggerManager = this.receiver as WelvoLinManager
                ParcelHelpers.loggerOf(loggerManager).onError(error)
                Unit
            }
            20 -> {
                val purpose = p0 as PickImageSource
                val activity = this.receiver as CropImageActivity
                val ordinal = purpose.ordinal
                // Ordinal 1 opens the content picker for images; ordinal 0 captures into a new
                // temp file; other ordinals do nothing.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        activity.B0.a("image/*")
                    }
                } else {
                    val tmpFile = File.createTempFile("tmp_image_file", ".png", activity.cacheDir)
                    // createTempFile has already created the file, so this call returns false and
                    // leaves it as is.
                    tmpFile.createNewFile()
                    // The temp file is removed when the JVM exits, so the captured image lasts
                    // only for this process.
                    tmpFile.deleteOnExit()
                    val uri = FileUris.uriForFile(activity, tmpFile)
                    // The target uri is kept on the activity before capture starts so the result
                    // can be found afterwards.
                    activity.A0 = uri
                    activity.C0.a(uri)
                }
                Unit
            }
            21 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            else -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
        }
    }
}
