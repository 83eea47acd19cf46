package unnamed

import android.content.SharedPreferences
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment

/**
 * The settings screen's theme toggle (ElveRaFragment's dark mode cell): the choice is stored as "dark_mode" in the
 * "settings" preferences the screen passes, where the screen and every BaseFragment read it back on creation, and is
 * applied at once as the default night mode (2 dark, 1 light, as the screen maps the stored flag).
 */
class DarkModeToggleListener(
    private val preferences: SharedPreferences,
    fragment: Fragment,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        preferences.edit().putBoolean(DARK_MODE, isChecked).apply()
        AppCompatDelegate.setDefaultNightMode(
            if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    private companion object {
        const val DARK_MODE = "dark_mode"
    }
}
