/*
 * Shows a rounded, clickable status pill that fades in when the connection is lost, offline mode
 * is on, or items are pending, and fades out otherwise. Background and label follow the same
 * priority: offline first, then no connection, then the pending count alone.
 */
package C5.warehouse.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun OfflineIndicator(
    connected: Boolean,
    offline: Boolean,
    pending: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val visible = !connected || offline || pending > 0

    // Offline outranks no connection, so offline with connected false still gets the first colour;
    // the last colour is used only when connected and not offline.
    val bg = when {
        offline -> Color(0xFF6A4C93)
        !connected -> Color(0xFFC05A5A)
        else -> Color(0xFFB45309)
    }

    // The empty label matches only when visible is false, so it appears only while the pill fades
    // out.
    val text = when {
        offline && pending > 0 -> "Офлайн · $pending"
        offline -> "Офлайн"
        !connected && pending > 0 -> "Нет сети · $pending"
        !connected -> "Нет сети"
        // For example, connected, not offline and pending 3 give the sync label with 3.
        pending > 0 -> "Синхронизация · $pending"
        else -> ""
    }

    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Surface(
            modifier = Modifier.clickable(onClick = onClick),
            shape = RoundedCornerShape(24.dp),
            color = bg,
            shadowElevation = 4.dp,
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                color = Color.White,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
