package app.typography

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import typography.captionTextStyle

/**
 * The headline and caption text styles app.bundle.AppHelpers' numbered label draws its number and
 * its title in, the two aligned by baseline. Chosen, as no caller gives them: the caption is the
 * built typography.captionTextStyle; the headline is read from the Material 3 theme by its name
 * (headlineSmall, the smallest headline, as it sits in one row with the caption).
 */
object AppTextStyles {
    @Composable
    fun headline(): TextStyle = MaterialTheme.typography.headlineSmall

    @Composable
    fun caption(): TextStyle = captionTextStyle()
}
