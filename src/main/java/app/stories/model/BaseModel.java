/*
 * Abstract Parcelable model base that combines three app interfaces and holds one shared
 * ResponseMapper, created once with the argument 13.
 */
package app.stories.model;

import app.json.StateHolder;

import analytics5.ValueProvider;

import app.analytics6.TypeSource;

import android.os.Parcelable;


public abstract class BaseModel implements StateHolder, ValueProvider, TypeSource, Parcelable {
    public static final ResponseMapper FORMATTER = new ResponseMapper(13);
}
