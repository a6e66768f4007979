/*
 * Renders one collapsible guide card whose open flag is kept with rememberSaveable, so the card
 * keeps its state across configuration changes.
 */
package C5.warehouse.ui.guide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A guide card: the title always shows, a tap folds or unfolds the body. */
@Composable
internal fun GuideSection(title: String, body: String) {
    // Each card holds its own flag and starts folded.
    var open by rememberSaveable { mutableStateOf(false) }
    // The whole card is the tap target, not just the title, so a tap anywhere on it flips the
    // flag.
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { open = !open }) {
        Column(Modifier.padding(12.dp)) {
            // The arrow prefix mirrors the state: ▾ while open, ▸ while folded.
            Text((if (open) "▾ " else "▸ ") + title, fontWeight = FontWeight.SemiBold)
            // When folded, the spacer and body are not composed at all, so the card shrinks to the
            // title row.
            if (open) {
                Spacer(Modifier.height(6.dp))
                Text(body, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
