/*
 * Rebuilds many unrelated parcelable types from one Parcelable.Creator, choosing the type by the
 * integer passed at construction. A class such as CheckoutItemsParcel exposes an instance with its
 * own number as CREATOR. Each branch must read fields in exactly the order and encoding its class
 * writes them, or every later field shifts. newArray uses the same numbering to give arrays of the
 * right element type. Numbers 16 to 21 are passed through to app.alert.ParcelCreator, and any
 * number above 28 or below 0 falls to the MicPermissionDenied branch.
 */
package app.parcel.factory

import actions.model.AsyncError
import analytics9.Params
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.alert.AlertAction
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.alert.AlertUiModel
import app.alert.ButtonAction
import app.alert.ButtonStyle
import app.alert.FieldType
import app.alert.LinkAction
import app.audio.ParcelableBase
import app.call.state.AcceptClickedAction
import app.call.state.AudioDeviceSelectedAction
import app.call.state.FinishStateMarker as ScreenFive
import app.call.state.DeclineClickedAction as ScreenFour
import app.call.state.MicPermissionDenied
import app.call.state.MuteClickedAction as ScreenSix
import app.call.state.AudioRouteClickedAction as ScreenThree
import app.analytics.call.AcceptType
import app.chat.model2.DeepLink2
import app.formula.FormulaUiModel
import app.form.PageIndex
import app.form.ParamPath
import app.loaded.ClientData
import app.message.OriginalMessageUiModel
import app.message.StatusType
import app.messagestatus.MessageStatusUiModel
import app.model4.FlowConfiguration
import app.payment.model.GeoLocation
import app.payment.model.FenveTo
import app.permissions3.PermissionPromptRoute
import app.transfer.model3.TargetAccount
import java.math.BigDecimal
import parcel.base.DataResultParcelable
import parcel.base.DataResultWrapper
import parcel.base.DataWithFlagEvent
import parcel.base.ErrorResultParcelable
import parcel.base.ErrorWithMessageEvent
import parcel.base.LoadedEvent
import parcel.base.LoadedResultParcelable
import settings.nav.SettingsNavigationTarget

// One creator shared by several parcelables; type selects which one is read.
class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        return when(type) {
            // A missing string list becomes an empty list, while a missing Params aborts with an
            // exception naming the expected class.
            0 -> {
                val items = parcel.createStringArrayList() ?: ArrayList()
                val title = parcel.readString()
                val analyticsParameters = parcel.readParcelable<Params>(Params::class.java.classLoader)
                    ?: throw Exception("Expected ${Params::class.java.simpleName}, got null")
                CheckoutItemsParcel(items, title, analyticsParameters)
            }
            1 -> {
                val targetUrl = parcel.readString()
                val pageIndex = PageIndex.CREATOR.createFromParcel(parcel)
                val flowId = parcel.readString()
                // Location is preceded by a presence int: 0 means null and no location bytes
                // follow, any other value means a GeoLocation follows.
                val currentLocation = if (parcel.readInt() == 0) null else GeoLocation.CREATOR.createFromParcel(parcel)
                ConversationRoute(targetUrl, pageIndex, flowId, currentLocation)
            }
            2 -> {
                // The amount travels as a Java-serialized value and may be null.
                val value = parcel.readSerializable() as BigDecimal?
                AmountValue(value)
            }
            3 -> {
                // The int is read and dropped to move past it, and the shared EMPTY instance is
                // returned instead of a new object.
                parcel.readInt()
                EmptyValue.EMPTY
            }
            4 -> {
                // A missing options list becomes empty, while a missing ParamPath throws.
                val options = parcel.createTypedArrayList(FenveTo.CREATOR) ?: ArrayList()
                val fieldKey = parcel.readString()
                val paramPath = parcel.readParcelable<ParamPath>(ParamPath::class.java.classLoader)
                    ?: throw Exception("Expected ${ParamPath::class.java.simpleName}, got null")
                FenveToArgs(options, fieldKey, paramPath)
            }
            5 -> {
                // Types 5 to 11 load their nested parcelable with the wrapper class's own class
                // loader.
                val error = parcel.readParcelable<AsyncError>(ErrorResultParcelable::class.java.classLoader)
                val requestTag = parcel.readString()
                ErrorResultParcelable(error, requestTag)
            }
            6 -> {
                val data = parcel.readParcelable<TargetAccount>(DataResultParcelable::class.java.classLoader)
                DataResultParcelable(data)
            }
            7 -> {
                val clientData = parcel.readParcelable<ClientData>(LoadedResultParcelable::class.java.classLoader)
                LoadedResultParcelable(clientData)
            }
            8 -> {
                val data = parcel.readParcelable<TargetAccount>(DataResultWrapper::class.java.classLoader)
                DataResultWrapper(data)
            }
            9 -> {
                val error = parcel.readParcelable<AsyncError>(ErrorWithMessageEvent::class.java.classLoader)
                val message = parcel.readString()
                ErrorWithMessageEvent(error, message)
            }
            10 -> {
                val data = parcel.readParcelable<TargetAccount>(DataWithFlagEvent::class.java.classLoader)
                // The flag is stored as an int, and any nonzero value reads as true.
                val finishPage = parcel.readInt() != 0
                DataWithFlagEvent(data, finishPage)
            }
            11 -> {
                val clientData = parcel.readParcelable<ClientData>(LoadedEvent::class.java.classLoader)
                LoadedEvent(clientData)
            }
            12 -> {
                val title = parcel.readString()
                val text = parcel.readString()
                FormulaUiModel(title, text)
            }
            13 -> {
                val body = parcel.readString()
                val key = parcel.readString()
                val senderId = parcel.readString()
                // Status is stored as its enum name. A null name fails on the non-null assertion,
                // and an unknown name makes valueOf throw IllegalArgumentException.
                val status = StatusType.valueOf(parcel.readString()!!)
                OriginalMessageUiModel(body, key, senderId, status)
            }
            14 -> {
                // A null permission key throws IllegalStateException, while a null deep link is
                // passed on unchanged.
                val permissionKey = parcel.readString() ?: error("Expected String, got null")
                val deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                PermissionPromptRoute(permissionKey, deepLink)
            }
            15 -> {
                val featureId = parcel.readString()
                val flowConfig = parcel.readParcelable<FlowConfiguration>(FlowConfiguration::class.java.classLoader)
                val preset = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                SettingsNavigationTarget(featureId, flowConfig, preset)
            }
            // The alert models' reads stand with them.
            in 16..21 -> app.alert.ParcelCreator(type).createFromParcel(parcel)
            22 -> {
                MessageStatusUiModel(parcel.readString())
            }
            23 -> {
                // The accept type is rebuilt from its enum name, so it fails the same way as
                // status in type 13.
                AcceptClickedAction(AcceptType.valueOf(parcel.readString()!!))
            }
            24 -> {
                val device = parcel.readParcelable<ParcelableBase>(AudioDeviceSelectedAction::class.java.classLoader)
                AudioDeviceSelectedAction(device)
            }
            25 -> {
                // Types 25 to 28 and the default each skip one int and build a fresh instance with
                // no fields read.
                parcel.readInt()
                ScreenThree()
            }
            26 -> {
                parcel.readInt()
                ScreenFour()
            }
            27 -> {
                parcel.readInt()
                ScreenFive()
            }
            28 -> {
                parcel.readInt()
                ScreenSix()
            }
            else -> {
                // Also reached for any number outside 0 to 28, so an unknown type silently yields
                // MicPermissionDenied.
                parcel.readInt()
                MicPermissionDenied()
            }
        }
    }

    override fun newArray(size: Int): Array<Any?> {
        // The typed array is returned as Array<Any?> so one creator can serve every class while
        // callers still get correctly typed elements. Types 16 to 21 are listed here individually,
        // although createFromParcel delegates them.
        return when(type) {
            0 -> arrayOfNulls<CheckoutItemsParcel?>(size)
            1 -> arrayOfNulls<ConversationRoute?>(size)
            2 -> arrayOfNulls<AmountValue?>(size)
            3 -> arrayOfNulls<EmptyValue?>(size)
            4 -> arrayOfNulls<FenveToArgs?>(size)
            5 -> arrayOfNulls<ErrorResultParcelable?>(size)
            6 -> arrayOfNulls<DataResultParcelable?>(size)
            7 -> arrayOfNulls<LoadedResultParcelable?>(size)
            8 -> arrayOfNulls<DataResultWrapper?>(size)
            9 -> arrayOfNulls<ErrorWithMessageEvent?>(size)
            10 -> arrayOfNulls<DataWithFlagEvent?>(size)
            11 -> arrayOfNulls<LoadedEvent?>(size)
            12 -> arrayOfNulls<FormulaUiModel?>(size)
            13 -> arrayOfNulls<OriginalMessageUiModel?>(size)
            14 -> arrayOfNulls<PermissionPromptRoute?>(size)
            15 -> arrayOfNulls<SettingsNavigationTarget?>(size)
            16 -> arrayOfNulls<AlertAction?>(size)
            17 -> arrayOfNulls<AlertButton?>(size)
            18 -> arrayOfNulls<ButtonStyle?>(size)
            19 -> arrayOfNulls<ButtonAction?>(size)
            20 -> arrayOfNulls<LinkAction?>(size)
            21 -> arrayOfNulls<AlertUiModel?>(size)
            22 -> arrayOfNulls<MessageStatusUiModel?>(size)
            23 -> arrayOfNulls<AcceptClickedAction?>(size)
            24 -> arrayOfNulls<AudioDeviceSelectedAction?>(size)
            25 -> arrayOfNulls<ScreenThree?>(size)
            26 -> arrayOfNulls<ScreenFour?>(size)
            27 -> arrayOfNulls<ScreenFive?>(size)
            28 -> arrayOfNulls<ScreenSix?>(size)
            else -> arrayOfNulls<MicPermissionDenied?>(size)
        } as Array<Any?>
    }
}
