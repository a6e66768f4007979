/*
 * Card composables for the cells screen: a search result row, the open cell's header, and one
 * stock line. Only CellItem talks to CellsVm, and a tap calls openCell. The other two only display
 * the data they are given. Missing text fields fall back to the code, an empty string or a dash,
 * so every composable renders even with a sparse Cell or stock row.
 */
package C5.warehouse.ui.cells

import C5.warehouse.data.dto.Cell
import C5.warehouse.data.dto.CellStockRow
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A found cell; a tap opens it. */
@Composable
internal fun CellItem(cell: Cell, vm: CellsVm) {
    Card(Modifier.fillMaxWidth().clickable { vm.openCell(cell) }) {
        Column(Modifier.padding(12.dp)) {
            // A blank address falls back to the code, or to an empty string when the code is also
            // null.
            Text(cell.address.ifBlank { cell.code.orEmpty() }, style = MaterialTheme.typography.bodyLarge)
            // Null parts are dropped before joining. Code "A1" and a null location name give just
            // "A1", and both null give an empty line.
            Text(listOfNotNull(cell.code, cell.locationName).joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The open cell's attributes. */
@Composable
internal fun CellDetails(cell: Cell) {
    Column(Modifier.padding(12.dp)) {
        Text(cell.address.ifBlank { cell.code.orEmpty() }, style = MaterialTheme.typography.titleLarge)
        Text("Код: ${cell.code ?: "—"}")
        Text("ШК: ${cell.barcode ?: "—"}")
        // Location name and location are joined the same way. When both are null, the blank result
        // is replaced by a dash.
        Text("Склад: " + (listOfNotNull(cell.locationName, cell.location).joinToString(" · ").ifBlank { "—" }))
    }
}

/** One product lying in the cell. */
@Composable
internal fun StockItem(row: CellStockRow) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(row.name ?: "—")
                Text(row.sku ?: "", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // The quantity is shown through toString, with no formatting.
            Badge { Text(row.qty.toString()) }
        }
    }
}
