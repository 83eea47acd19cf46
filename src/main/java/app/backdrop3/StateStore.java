/*
 * Parcelable contract that takes filter, option and restore data as string-to-string maps, with
 * restoring also given a UiHelpers.
 */
package app.backdrop3;

import android.os.Parcelable;

import helpers.UiHelpers;

import java.util.Map;

public interface StateStore extends Parcelable {
   void applyFilters(Map<String, String> filters);

   void applyOptions(Map<String, String> options);

   void restoreState(UiHelpers helpers, Map<String, String> state);
}
