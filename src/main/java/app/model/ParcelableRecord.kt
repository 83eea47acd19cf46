/*
 * Base of parcelable records, each giving a non-null string label.
 */
package app.model

abstract class ParcelableRecord : android.os.Parcelable {
    abstract val label: String
}
