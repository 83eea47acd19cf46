package app.parcel12;

import android.os.Parcelable;

/**
 * Base class for entities that can be passed through Parcel-based IPC.
 */
@SuppressWarnings("unused")
public abstract class ParcelableRecord implements Parcelable {
}
