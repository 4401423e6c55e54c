/*
 * Builds the app's Material colour scheme from the chosen ThemeOptions entry and wraps the given
 * content in it. DEFAULT keeps the library's stock light scheme. Every other entry goes through
 * swatchColorScheme with one dark and one light colour.
 */
package lying.fengfeng.foodrecords.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun FoodRecordsTheme(themeOption: ThemeOptions, content: @Composable () -> Unit) {
    // The `when` is used as an expression, so it must cover every ThemeOptions entry. A new entry
    // will not compile until it gets a branch here.
    val colorScheme = when (themeOption) {
        ThemeOptions.DEFAULT -> lightColorScheme()
        // The first colour is the dark shade used for text and icons. The second is the container
        // colour. For GREEN, SettingsTest expects the top bar pixel to be exactly 0xFFB9F6CA.
        ThemeOptions.WHITE -> swatchColorScheme(Color(0xFF5E5E5E), Color.White)
        ThemeOptions.YELLOW -> swatchColorScheme(Color(0xFF6D5E00), Color(0xFFFFF59D))
        ThemeOptions.GREEN -> swatchColorScheme(Color(0xFF1B6D2F), Color(0xFFB9F6CA))
        ThemeOptions.BLUE -> swatchColorScheme(Color(0xFF1A4FA0), Color(0xFFBBDEFB))
        ThemeOptions.MAGENTA -> swatchColorScheme(Color(0xFF8E1F8E), Color(0xFFF8BBF0))
        ThemeOptions.RED -> swatchColorScheme(Color(0xFFB3261E), Color(0xFFFFCDD2))
    }
    // Only the colour scheme is overridden. Typography and shapes stay at MaterialTheme's
    // defaults.
    MaterialTheme(colorScheme = colorScheme, content = content)
}

/**
 * A light scheme on a swatch: the dark shade for text and icons, the light one for containers.
 */
private fun swatchColorScheme(primary: Color, container: Color): ColorScheme = lightColorScheme(
    primary = primary,
    primaryContainer = container,
    onPrimaryContainer = primary,
    secondaryContainer = container,
    onSecondaryContainer = primary,
    tertiaryContainer = container,
    onTertiaryContainer = primary,
)
