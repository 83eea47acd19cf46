/*
 * Holds one button label as a ConfirmModel subtype that parcels only its text string and hands
 * reading to a shared creator built with 12.
 */
package app.model.content

import android.os.Parcel
import android.os.Parcelable
import app.model.content.ModelCreator

data class ButtonContent(val text: String) : ConfirmModel() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun toString(): String = "Button(text=$text)"
    
    companion object CREATOR : Parcelable.Creator<ButtonContent> by (ModelCreator(12) as Parcelable.Creator<ButtonContent>)
}
