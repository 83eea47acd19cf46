/*
 * Rebuilds the message part models and their style types from a Parcel. Each model's CREATOR is a
 * PartParcelCreator holding a fixed kind. createFromParcel goes through readAny, whose when on
 * that kind picks the class and reads its fields, and newArray goes through newArrayOfAny, which
 * uses the same numbering. Each branch must read values in exactly the order the model's
 * writeToParcel wrote them. Optional objects and numbers are preceded by an int flag where 0 means
 * absent, and lists are preceded by their int size. Any kind outside 0 to 28 falls into the else
 * branches.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.emoji.EmojiKind
import kz.garroro.mobile.modules.messenger.views.model.OriginMessageType as MarkerShape
import app.message3.DownloadStatus
import app.model19.PartTableStyle
import app.model19.PickerData
import app.model19.TableHeader
import app.model19.TableValue
import app.model19.TicketData
import app.parcel.ParcelableWrapper
import app.parcel.PartVideoCacheData

// Shared creator for the part types; kind selects which type is read.
class PartParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    // Typed for each model's CREATOR; readAny builds the class the type selects.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    /**
     * newArrayOfAny returns an array whose runtime element type follows kind, so this unchecked
     * cast holds as long as kind matches T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Reads one object for this creator's kind. A Parcel carries no field markers, so a single
     * read of the wrong type or in the wrong order shifts every later read.
     */
    fun readAny(parcel: Parcel): Any {
        return when (kind) {
            // Reads the text, then the button with no presence flag because button is never null,
            // then the flag-guarded style.
            0 -> {
                PartButtonInfo(
                    parcel.readString()!!,
                    PartButtonInfoButton.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PartButtonInfoStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads two required strings; the !! throws if a null string was stored.
            1 -> {
                PartComment(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else PartCommentStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads the title, button text and URL in that order, then the style flag, matching
            // PartCommentReply.writeToParcel.
            2 -> {
                PartCommentReply(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else PartCommentReplyStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads only the flag and the optional DateStyle; with flag 0, no further values are
            // read.
            3 -> {
                PartDate(
                    if (parcel.readInt() == 0) null else DateStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads three required strings in constructor order.
            4 -> {
                PartGeo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
            // Uses the same layout as kind 4: three required strings.
            5 -> {
                PartLinkDefault(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
            // Reads three strings followed by an OriginMessageStyle that is always present, so no
            // flag precedes it.
            6 -> {
                PartOriginMessage(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    OriginMessageStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads a string that may be null, then an int count and that many PickerData entries,
            // then the flag-guarded ImageStyle. For example, a count of 2 reads exactly two
            // entries before the flag.
            7 -> {
                val str = parcel.readString()
                val sz = parcel.readInt()
                var i = 0
                val arr = ArrayList<PickerData>(sz)
                while (i != sz) {
                    arr.add(PickerData.CREATOR.createFromParcel(parcel))
                    i++
                }
                PartItems(
                    str,
                    arr,
                    if (parcel.readInt() == 0) null else ImageStyle.CREATOR.createFromParcel(parcel)
                )
            }
            8 -> {
                // The strings come first in the parcel but last in the constructor
                val str = parcel.readString()!!
                val str2 = parcel.readString()!!
                // Each nullable int is stored as a flag followed by the value. A missing value
                // therefore takes one int and a present value takes two.
                ImageStyle(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    str,
                    str2
                )
            }
            // List(n) calls its builder n times in order, so the count is read first and then n
            // ProductOffer records, which are copied into an ArrayList.
            9 -> {
                PartProducts(
                    ArrayList(List(parcel.readInt()) { ProductOffer.CREATOR.createFromParcel(parcel) }),
                    if (parcel.readInt() == 0) null else PartPosition.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Booleans are stored as ints, and any non-zero value means true. EmojiKind is stored
            // by constant name, and valueOf throws IllegalArgumentException for an unknown name.
            10 -> {
                PartLabel(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ActionBanner.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else RatingViewStyle.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString()!!,
                    EmojiKind.valueOf(parcel.readString()!!),
                    List(parcel.readInt()) { RatingEmoji.CREATOR.createFromParcel(parcel) },
                    parcel.readInt() != 0
                )
            }
            // Here the flag-guarded position comes before the string, unlike most kinds, where
            // strings lead.
            11 -> {
                PartReply(
                    if (parcel.readInt() == 0) null else ImagePosition.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else PartReplyStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads the title, then the optional style, then a counted list of ScrollerItem.
            12 -> {
                PartGroup(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else PartScrollerStyle.CREATOR.createFromParcel(
                        parcel
                    ),
                    List(parcel.readInt()) { ScrollerItem.CREATOR.createFromParcel(parcel) }
                )
            }
            // Reads a string, then an optional PaddingStyle laid out as in kind 14.
            13 -> {
                PartStars(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else PaddingStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads four optional doubles; each double is read only when its preceding flag is
            // non-zero.
            14 -> {
                PaddingStyle(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }
            // The status is stored by enum constant name; an unknown name makes valueOf throw.
            15 -> {
                PartStatusHeader(
                    parcel.readString()!!,
                    StatusType.valueOf(parcel.readString()!!)
                )
            }
            // readParcelable finds each step's creator from the class name stored with it, using
            // this class loader. Each result must be an ExtractedFeature, or the cast throws
            // ClassCastException.
            16 -> {
                PartSteps(
                    ArrayList(List(parcel.readInt()) {
                        parcel.readParcelable<Parcelable>(PartSteps::class.java.classLoader) as ExtractedFeature
                    })
                )
            }
            // Headers and values are two separately counted lists, headers first, followed by the
            // flag-guarded table style.
            17 -> {
                TableBlock(
                    List(parcel.readInt()) { TableHeader.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { TableValue.CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else PartTableStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads two strings, then three independent optional objects, each behind its own
            // flag.
            18 -> {
                TextPart(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else IconData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PartTextStyle.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else MessengerDestinationData.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Uses the same shape as kind 7: a nullable string, a counted list of TicketData, then
            // an optional ContentStyle laid out as in kind 20.
            19 -> {
                val str = parcel.readString()
                val sz = parcel.readInt()
                var i = 0
                val arr = ArrayList<TicketData>(sz)
                while (i != sz) {
                    arr.add(TicketData.CREATOR.createFromParcel(parcel))
                    i++
                }
                PartTicket(
                    str,
                    arr,
                    if (parcel.readInt() == 0) null else ContentStyle.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Reads two required strings.
            20 -> {
                ContentStyle(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
            // The wrapper is cast to a non-null type, so a null stored there throws. The download
            // status is an optional enum name whose flag is tested as non-zero.
            21 -> {
                PartVideo(
                    parcel.readString()!!,
                    parcel.readParcelable<ParcelableWrapper?>(
                        PartVideo::class.java.classLoader
                    ) as ParcelableWrapper,
                    if (parcel.readInt() == 0) null else PartVideoCacheData.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() != 0) DownloadStatus.valueOf(parcel.readString()!!) else null
                )
            }
            // These strings are read without !!, so null strings stay null. The optional Product
            // is laid out as in kind 23.
            22 -> {
                PartVoiceCall(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            // Reads two strings that may be null.
            23 -> {
                Product(
                    parcel.readString(),
                    parcel.readString()
                )
            }
            24 -> {
                // The separator style has no flag and is always read.
                Separator2(PartSeparatorStyle.CREATOR.createFromParcel(parcel))
            }
            // Reads a required string, then two optional ints, each guarded by its own flag.
            25 -> {
                DateStyle(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
            // MarkerShape is restored by constant name. After four strings come five optional
            // ints, a string list and a last optional int, so flags and values must alternate in
            // exactly this sequence.
            26 -> {
                OriginMessageStyle(
                    MarkerShape.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList() as List<String>,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
            // Reads a string, two optional doubles and optional Dimensions, each behind its own
            // flag.
            27 -> {
                PartPosition(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else Dimensions.CREATOR.createFromParcel(parcel)
                )
            }
            // Reads a nullable string without !!, then two optional ints.
            28 -> {
                PartReplyStyle(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
            else -> {
                // Reached for any kind other than 0 to 28: reads two optional doubles, then two
                // required strings.
                PartScrollerStyle(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
        }
    }

    /**
     * Allocates a null-filled array typed by kind, using the same numbering as readAny. For
     * example, kind 3 with size 4 returns an Array<PartDate?> of four nulls.
     */
    fun newArrayOfAny(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> {
                arrayOfNulls<PartButtonInfo>(size)
            }
            1 -> {
                arrayOfNulls<PartComment>(size)
            }
            2 -> {
                arrayOfNulls<PartCommentReply>(size)
            }
            3 -> {
                arrayOfNulls<PartDate>(size)
            }
            4 -> {
                arrayOfNulls<PartGeo>(size)
            }
            5 -> {
                arrayOfNulls<PartLinkDefault>(size)
            }
            6 -> {
                arrayOfNulls<PartOriginMessage>(size)
            }
            7 -> {
                arrayOfNulls<PartItems>(size)
            }
            8 -> {
                arrayOfNulls<ImageStyle>(size)
            }
            9 -> {
                arrayOfNulls<PartProducts>(size)
            }
            10 -> {
                arrayOfNulls<PartLabel>(size)
            }
            11 -> {
                arrayOfNulls<PartReply>(size)
            }
            12 -> {
                arrayOfNulls<PartGroup>(size)
            }
            13 -> {
                arrayOfNulls<PartStars>(size)
            }
            14 -> {
                arrayOfNulls<PaddingStyle>(size)
            }
            15 -> {
                arrayOfNulls<PartStatusHeader>(size)
            }
            16 -> {
                arrayOfNulls<PartSteps>(size)
            }
            17 -> {
                arrayOfNulls<TableBlock>(size)
            }
            18 -> {
                arrayOfNulls<TextPart>(size)
            }
            19 -> {
                arrayOfNulls<PartTicket>(size)
            }
            20 -> {
                arrayOfNulls<ContentStyle>(size)
            }
            21 -> {
                arrayOfNulls<PartVideo>(size)
            }
            22 -> {
                arrayOfNulls<PartVoiceCall>(size)
            }
            23 -> {
                arrayOfNulls<Product>(size)
            }
            24 -> {
                arrayOfNulls<Separator2>(size)
            }
            25 -> {
                arrayOfNulls<DateStyle>(size)
            }
            26 -> {
                arrayOfNulls<OriginMessageStyle>(size)
            }
            27 -> {
                arrayOfNulls<PartPosition>(size)
            }
            28 -> {
                arrayOfNulls<PartReplyStyle>(size)
            }
            else -> {
                // As in readAny, every kind not listed above maps to PartScrollerStyle.
                arrayOfNulls<PartScrollerStyle>(size)
            }
        }
    }
}
