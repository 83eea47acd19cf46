/*
 * A ButtonState variant that carries a main text and a caption. It parcels them as two strings,
 * text first and caption second, and a creator built with 11 reads them back.
 */
package app.model.content

import android.os.Parcel
import android.os.Parcelable
import app.model.content.ModelCreator

data class TextCaptionContent(
    val text: String,
    val caption: String
) : ButtonState() {
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(caption)
    }

    override fun toString(): String = "TextCaption(text=$text, caption=$caption)"
    
    companion object CREATOR : Parcelable.Creator<TextCaptionContent> by (ModelCreator(11) as Parcelable.Creator<TextCaptionContent>)
}
