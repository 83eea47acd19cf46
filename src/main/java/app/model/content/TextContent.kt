/*
 * A ButtonState variant holding one text string. It parcels only that string and hands reading to
 * a shared creator constructed with 10.
 */
package app.model.content

import android.os.Parcel
import android.os.Parcelable
import app.model.content.ModelCreator

data class TextContent(val text: String) : ButtonState() {
    
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun toString(): String = "Text(text=$text)"

    companion object CREATOR : Parcelable.Creator<TextContent> by (ModelCreator(10) as Parcelable.Creator<TextContent>)
}
