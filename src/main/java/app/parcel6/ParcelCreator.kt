/*
 * Turns Parcel contents back into app models, layout parameters and auth objects, choosing what to
 * build by an integer type fixed when the creator is made. One class serves as the
 * Parcelable.Creator for many types; StyleAttributes, for instance, uses type 1. Each case reads
 * fields in a fixed order, which must be the same order the matching writeToParcel writes them in,
 * or every later read is shifted. newArray keeps the same number-to-type mapping, so the two
 * methods must be changed together.
 */
package app.parcel6

import android.os.Parcel
import android.os.Parcelable
import app.analytics6.WidgetsAnalyticsParams
import app.audio.EarpieceDeviceUi
import app.audio.NamedSpeaker
import app.audio.Speaker
import auth.AuthChallenge
import auth.AuthChallengeBundle
import app.auth6.AuthType
import auth.ParcelEnumD
import app.backdrop2.BackdropEvents
import app.chat.model.Avatar
import app.chat.model.BaseParcelable
import app.chat.model.Image2
import app.chat.model.Letter
import app.chat.model.MessageToUiModel
import app.chat.model.MessageType
import app.chat.model2.DeepLink2
import app.keys2.ParcelHelpers
import com.google.android.flexbox.FlexboxLayoutManager
import app.layout.LayoutParamsBasic
import com.google.android.flexbox.FlexboxLayout
import app.model.badge.BadgeModel
import app.model4.FlowConfiguration
import app.model8.SmsProcessIdle
import app.model8.SmsProcessPending
import app.model8.SmsProcessStarted
import com.google.android.gms.auth.AccountChangeEvent as ParcelSettingsEntry
import com.google.android.gms.auth.AccountChangeEventsRequest as ParcelSettingsRequest
import com.google.android.gms.auth.AccountChangeEventsResponse as ParcelSettingsResponse
import app.share.DeprecatedWebInfoTarget
import app.share.ShareTarget
import app.stories.model.ImageStory
import app.stories.model.StoriesData
import app.stories.model.VideoStory
import app.survey.SurveyItemData
import app.survey.SurveyItemSize
import helpers.Strings
import zentaro.ZentaRo

/**
 * creatorType picks the case in both methods; any value outside 0 to 28 falls to the last branch
 * and builds ZentaRo.
 */
class ParcelCreator(@JvmField val creatorType: Int) : Parcelable.Creator<Any> {
    /**
     * readString()!! throws a NullPointerException when a required string was written as null, so
     * a bad parcel fails here rather than giving a half-built object.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (this.creatorType) {
            // Enums travel by constant name, and valueOf throws IllegalArgumentException for a
            // name the current enum no longer has.
            0 -> return IconStyle.valueOf(parcel.readString()!!)
            // Reads match StyleAttributes.writeToParcel: for example, the parcel "SOLID", 10, 20,
            // 0 gives StyleAttributes(SOLID, bgTint 10, iconTint 20, strokeColor 0).
            1 -> return StyleAttributes(StyleAttributes.BgType.valueOf(parcel.readString()!!), parcel.readInt(), parcel.readInt(), parcel.readInt())
            // The badge is read inline through BadgeModel.CREATOR with no null marker, while the
            // boolean arrives as an int where any nonzero value is true.
            2 -> return MessageToUiModel(parcel.readParcelable<BaseParcelable>(MessageToUiModel::class.java.classLoader), parcel.readInt() != 0, BadgeModel.CREATOR.createFromParcel(parcel), MessageType.valueOf(parcel.readString()!!))
            3 -> {
                // The string comes first in the parcel but second in the constructor, so it is
                // read into a local before the optional int.
                val text = parcel.readString()!!
                // Optional ints use a presence int: the parcel 1, 42 gives 42, while a single 0
                // gives null and consumes only that one int.
                return Avatar(if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()), text)
            }
            // Kotlin evaluates arguments left to right, so the parcel order here is string, int,
            // then the optional int.
            4 -> return Image2(parcel.readString()!!, parcel.readInt(), if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()))
            // The optional character is stored as its int code behind a presence flag, followed by
            // an int and another optional int.
            5 -> return Letter(if (parcel.readInt() == 0) null else Character.valueOf(parcel.readInt().toChar()), parcel.readInt(), if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()))
            // The stories models' reads stand with them.
            6, 7, 8 -> return app.stories.model.ParcelCreator(this.creatorType).createFromParcel(parcel)
            9 -> {
                return BackdropEvents(parcel.readString()!!)
            }
            10 -> {
                // AuthType is read with AuthChallenge's class loader and may come back null.
                val authType = parcel.readParcelable<AuthType>(AuthChallenge::class.java.classLoader)
                val text = parcel.readString()!!
                // ParcelEnumD is read through its CREATOR only when the presence int is nonzero,
                // and the trailing string is read last.
                return AuthChallenge(authType, text, if (parcel.readInt() == 0) null else ParcelEnumD.CREATOR.createFromParcel(parcel), parcel.readString()!!)
            }
            11 -> return ParcelEnumD.valueOf(parcel.readString()!!)
            12 -> {
                val firstText = parcel.readString()!!
                val secondText = parcel.readString()!!
                // A presence int of 0 leaves the list null; any other value is followed by the
                // size and that many AuthChallenge entries, so a size of 0 gives an empty list
                // rather than null.
                val list: ArrayList<AuthChallenge>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    // A negative size makes the ArrayList constructor throw
                    // IllegalArgumentException.
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    var index = 0
                    // each helper call reads one element into the list and returns the next index
                    while (index != size) {
                        // With presence 1 and size 2, this runs twice and reads two AuthChallenge
                        // records one after the other.
                        index = run { list.add(AuthChallenge.CREATOR.createFromParcel(parcel)); index + 1 }
                    }
                }
                return AuthChallengeBundle(firstText, secondText, list)
            }
            13 -> {
                // Every default set below is replaced by a parcel read; the parcel order is order,
                // grow, shrink, alignSelf, basis percent, min and max sizes, wrap flag, the
                // bottom, left, right and top margins, then height and width.
                val layoutParamsData = FlexboxLayout.LayoutParams(0, 0)
                layoutParamsData.order = 1
                layoutParamsData.flexGrow = 0.0f
                layoutParamsData.flexShrink = 1.0f
                layoutParamsData.alignSelf = -1
                layoutParamsData.flexBasisPercent = -1.0f
                layoutParamsData.minWidth = -1
                layoutParamsData.minHeight = -1
                layoutParamsData.maxWidth = 16777215
                layoutParamsData.maxHeight = 16777215
                layoutParamsData.order = parcel.readInt()
                layoutParamsData.flexGrow = parcel.readFloat()
                layoutParamsData.flexShrink = parcel.readFloat()
                layoutParamsData.alignSelf = parcel.readInt()
                layoutParamsData.flexBasisPercent = parcel.readFloat()
                layoutParamsData.minWidth = parcel.readInt()
                layoutParamsData.minHeight = parcel.readInt()
                layoutParamsData.maxWidth = parcel.readInt()
                layoutParamsData.maxHeight = parcel.readInt()
                // Any nonzero byte turns wrap-before on.
                layoutParamsData.isWrapBefore = parcel.readByte().toFloat() != 0.0f
                layoutParamsData.bottomMargin = parcel.readInt()
                layoutParamsData.leftMargin = parcel.readInt()
                layoutParamsData.rightMargin = parcel.readInt()
                layoutParamsData.topMargin = parcel.readInt()
                layoutParamsData.height = parcel.readInt()
                layoutParamsData.width = parcel.readInt()
                return layoutParamsData
            }
            14 -> {
                // The sequence is the same as in case 13 but without a leading order int; -2 is
                // the ViewGroup wrap-content size, and the width and height read at the end
                // replace it.
                val flexItemLayoutParams = FlexboxLayoutManager.LayoutParams(-2, -2)
                flexItemLayoutParams.flexGrow = 0.0f
                flexItemLayoutParams.flexShrink = 1.0f
                flexItemLayoutParams.alignSelf = -1
                flexItemLayoutParams.flexBasisPercent = -1.0f
                flexItemLayoutParams.maxWidth = 16777215
                flexItemLayoutParams.maxHeight = 16777215
                flexItemLayoutParams.flexGrow = parcel.readFloat()
                flexItemLayoutParams.flexShrink = parcel.readFloat()
                flexItemLayoutParams.alignSelf = parcel.readInt()
                flexItemLayoutParams.flexBasisPercent = parcel.readFloat()
                flexItemLayoutParams.minWidth = parcel.readInt()
                flexItemLayoutParams.minHeight = parcel.readInt()
                flexItemLayoutParams.maxWidth = parcel.readInt()
                flexItemLayoutParams.maxHeight = parcel.readInt()
                flexItemLayoutParams.isWrapBefore = parcel.readByte() != 0.toByte()
                flexItemLayoutParams.bottomMargin = parcel.readInt()
                flexItemLayoutParams.leftMargin = parcel.readInt()
                flexItemLayoutParams.rightMargin = parcel.readInt()
                flexItemLayoutParams.topMargin = parcel.readInt()
                flexItemLayoutParams.height = parcel.readInt()
                flexItemLayoutParams.width = parcel.readInt()
                return flexItemLayoutParams
            }
            15 -> {
                val layoutParamsBasic = LayoutParamsBasic()
                // The parcel holds the position first and then the offset.
                layoutParamsBasic.position = parcel.readInt()
                layoutParamsBasic.offset = parcel.readInt()
                return layoutParamsBasic
            }
            16 -> {
                val firstText = parcel.readString()!!
                // SurveyItemSize is read inline through its CREATOR, with no presence marker ahead
                // of it.
                return SurveyItemData(firstText, parcel.readString()!!, SurveyItemSize.CREATOR.createFromParcel(parcel))
            }
            17 -> return SurveyItemSize.valueOf(parcel.readString()!!)
            18 -> return SmsProcessStarted(parcel.readString()!!)
            19 -> {
                val firstText = parcel.readString()!!
                val secondText = parcel.readString()!!
                return SmsProcessPending(firstText, secondText, parcel.readString()!!)
            }
            20 -> return SmsProcessIdle(parcel.readString()!!)
            21 -> return NamedSpeaker(parcel.readString()!!)
            22 -> {
                // The int is read and thrown away so the parcel position moves past it, and the
                // shared instance is returned whatever its value.
                parcel.readInt()
                return EarpieceDeviceUi.instance
            }
            23 -> {
                // This case works like 22: it consumes one int and returns the shared Speaker
                // instance.
                parcel.readInt()
                return Speaker.instance
            }
            24 -> {
                // The deep link and the first string may be null, but a missing third string
                // throws IllegalStateException with a message.
                val deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                val text = parcel.readString()
                val requiredText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                return ShareTarget(deepLink, text, requiredText)
            }
            25 -> {
                // This has the same layout as case 24, and only the type that is built differs.
                val deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                val text = parcel.readString()
                val requiredText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                return DeprecatedWebInfoTarget(deepLink, text, requiredText)
            }
            // 26-28 are play-services-auth-base's account change SafeParcelables (AccountChangeEvent,
            // its request and response), read through the library's creators.
            26 -> return ParcelSettingsEntry.CREATOR.createFromParcel(parcel)
            27 -> return ParcelSettingsRequest.CREATOR.createFromParcel(parcel)
            28 -> return ParcelSettingsResponse.CREATOR.createFromParcel(parcel)
            else -> {
                // The parcel holds the deep link, two required strings and then FlowConfiguration,
                // even though the constructor takes FlowConfiguration first.
                val deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                val firstText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val secondText = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                return ZentaRo(parcel.readParcelable<FlowConfiguration>(FlowConfiguration::class.java.classLoader), firstText, secondText, deepLink)
            }
        }
    }

    /**
     * A typed array is created so its runtime element type matches the case; for example, type 1
     * with i = 3 gives a StyleAttributes array of three nulls, and a negative i throws
     * NegativeArraySizeException.
     */
    override fun newArray(i: Int): Array<Any?> {
        when (this.creatorType) {
            0 -> return arrayOfNulls<IconStyle>(i) as Array<Any?>
            1 -> return arrayOfNulls<StyleAttributes>(i) as Array<Any?>
            2 -> return arrayOfNulls<MessageToUiModel>(i) as Array<Any?>
            3 -> return arrayOfNulls<Avatar>(i) as Array<Any?>
            4 -> return arrayOfNulls<Image2>(i) as Array<Any?>
            5 -> return arrayOfNulls<Letter>(i) as Array<Any?>
            // Types 6 to 8 are split out here, even though createFromParcel hands all three to the
            // stories creator.
            6 -> return arrayOfNulls<StoriesData>(i) as Array<Any?>
            7 -> return arrayOfNulls<ImageStory>(i) as Array<Any?>
            8 -> return arrayOfNulls<VideoStory>(i) as Array<Any?>
            9 -> return arrayOfNulls<BackdropEvents>(i) as Array<Any?>
            10 -> return arrayOfNulls<AuthChallenge>(i) as Array<Any?>
            11 -> return arrayOfNulls<ParcelEnumD>(i) as Array<Any?>
            12 -> return arrayOfNulls<AuthChallengeBundle>(i) as Array<Any?>
            13 -> return arrayOfNulls<FlexboxLayout.LayoutParams>(i) as Array<Any?>
            14 -> return arrayOfNulls<FlexboxLayoutManager.LayoutParams>(i) as Array<Any?>
            15 -> return arrayOfNulls<LayoutParamsBasic>(i) as Array<Any?>
            16 -> return arrayOfNulls<SurveyItemData>(i) as Array<Any?>
            17 -> return arrayOfNulls<SurveyItemSize>(i) as Array<Any?>
            18 -> return arrayOfNulls<SmsProcessStarted>(i) as Array<Any?>
            19 -> return arrayOfNulls<SmsProcessPending>(i) as Array<Any?>
            20 -> return arrayOfNulls<SmsProcessIdle>(i) as Array<Any?>
            21 -> return arrayOfNulls<NamedSpeaker>(i) as Array<Any?>
            22 -> return arrayOfNulls<EarpieceDeviceUi>(i) as Array<Any?>
            23 -> return arrayOfNulls<Speaker>(i) as Array<Any?>
            24 -> return arrayOfNulls<ShareTarget>(i) as Array<Any?>
            25 -> return arrayOfNulls<DeprecatedWebInfoTarget>(i) as Array<Any?>
            26 -> return arrayOfNulls<ParcelSettingsEntry>(i) as Array<Any?>
            27 -> return arrayOfNulls<ParcelSettingsRequest>(i) as Array<Any?>
            28 -> return arrayOfNulls<ParcelSettingsResponse>(i) as Array<Any?>
            else -> return arrayOfNulls<ZentaRo>(i) as Array<Any?>
        }
    }
}
