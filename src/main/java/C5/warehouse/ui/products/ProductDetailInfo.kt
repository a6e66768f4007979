/*
 * Renders a product's header inside a padded column placed in a parent Column: the name in a large
 * semi-bold title, then a smaller secondary line with the SKU and, when present, the barcode.
 */
package C5.warehouse.ui.products

import C5.warehouse.data.dto.Product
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.ProductDetailInfo(product: Product) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(product.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(4.dp))
        // The barcode part is appended only when barcode is non-null and not blank: with sku "A1",
        // a barcode of "  " gives "SKU: A1", while "4600" gives "SKU: A1 · ШК: 4600".
        Text(
            "SKU: ${product.sku}" + (product.barcode?.takeIf { it.isNotBlank() }?.let { " · ШК: $it" } ?: ""),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
