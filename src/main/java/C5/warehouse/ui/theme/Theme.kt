/*
 * Defines a light and a dark Material3 colour scheme and applies one of them based on a flag from
 * the caller. Three composable getters read colours from whichever scheme is active.
 */
package C5.warehouse.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colour roles not set here keep lightColorScheme's defaults, and the dark scheme below relies on
 * darkColorScheme's defaults in the same way.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF1E3A5F),
    onPrimary = Color.White,
    secondary = Color(0xFFB45309),
    onSecondary = Color.White,
    background = Color(0xFFF4F6F8),
    surface = Color.White,
    surfaceVariant = Color(0xFFE3E8EE),
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFF9CC3F0),
    onPrimary = Color(0xFF0D1B2A),
    secondary = Color(0xFFF5B45A),
    onSecondary = Color(0xFF2A1600),
    background = Color(0xFF121417),
    surface = Color(0xFF1C1F23),
    surfaceVariant = Color(0xFF2A2F36),
)

/** App theme: light or dark Material3 colours. */
@Composable
fun C5Theme(useDarkTheme: Boolean, content: @Composable () -> Unit) {
    // The choice comes only from useDarkTheme, never from the system setting, so the caller
    // decides which scheme applies.
    MaterialTheme(colorScheme = if (useDarkTheme) DarkColors else LightColors, content = content)
}

/** Background of the menu tiles and cards. */
val panelBg: Color @Composable get() = MaterialTheme.colorScheme.surfaceVariant

/** Top bar background and its content colour. */
val topBarBg: Color @Composable get() = MaterialTheme.colorScheme.primary
/**
 * Like the two getters above, this reads the scheme at call time, so it follows the chosen scheme
 * only inside C5Theme's content; outside it, MaterialTheme supplies its default colours.
 */
val topBarOn: Color @Composable get() = MaterialTheme.colorScheme.onPrimary
