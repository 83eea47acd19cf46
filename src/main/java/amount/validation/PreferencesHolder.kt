/*
 * Holds a PreferenceCache in one public read-only property.
 */
package amount.validation

import app.util.date.PreferenceCache

class PreferencesHolder(
    val preferences: PreferenceCache
)
