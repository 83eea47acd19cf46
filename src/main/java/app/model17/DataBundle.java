/*
 * Parcelable abstract type whose subclasses supply a token, a raw header Map and an AnalyticsType
 * source.
 */
package app.model17;

import android.os.Parcelable;

import app.account.model2.AnalyticsType;

import java.util.Map;

public abstract class DataBundle implements Parcelable {
    public abstract String getToken();

    public abstract Map getHeaders();

    public abstract AnalyticsType getSource();

}
