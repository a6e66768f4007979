/*
 * Renders a product's stock section under a heading. A null ProductStock yields a message that no
 * offline data is available. Otherwise the four stock figures are printed on one line, followed by
 * one StockRow per location, or a note when the location list is empty.
 */
package C5.warehouse.ui.products

import C5.warehouse.data.dto.ProductStock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.ProductDetailStock(stock: ProductStock?) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Остатки", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(6.dp))
        // Null stock is shown as the offline message, not as zero quantities.
        if (stock == null) {
            Text(
                "Нет данных офлайн. Показать остатки можно при подключении к серверу.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        } else {
            // The four figures are printed as stored; nothing here checks that available relates
            // to total and reserved.
            Text(
                "Физический: ${stock.totalStock} · Резерв: ${stock.reserved} · Доступно: ${stock.available} · В пути: ${stock.pendingQty}",
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(10.dp))
            val locations = stock.locations
            // An empty location list differs from null stock: the totals above are still shown,
            // and this note replaces the rows.
            if (locations.isEmpty()) {
                Text(
                    "Остатков в ячейках нет",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                // Rows are emitted without keys, in the order of stock.locations.
                locations.forEach { row -> StockRow(row) }
            }
        }
    }
}
