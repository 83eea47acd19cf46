/*
 * Base for routes that parcel only the mini-app name, then the target name; subclasses cannot
 * change this.
 */
package app.flow.callbacks

import android.os.Parcel

abstract class NamedRoute(miniAppName: String, val targetName: String) : MiniAppBase(miniAppName, targetName) {

    abstract override fun getMiniAppName(): String

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getMiniAppName())
        dest.writeString(targetName)
    }
}
