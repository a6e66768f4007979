package C5.warehouse.ui.menu

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Held as a composable lambda value, so it can be passed straight into a slot parameter without
 * wrapping.
 */
internal val menuTitle: @Composable (() -> Unit) = {
    Text(
        text = "C5 Склад",
        fontWeight = FontWeight.SemiBold
    )
}

/** Top bar title: the menu's own title for a blank text, the given text otherwise. */
@Composable
internal fun TopTitle(text: String) {
    if (text.isBlank()) menuTitle() else Text(text, fontWeight = FontWeight.SemiBold)
}
