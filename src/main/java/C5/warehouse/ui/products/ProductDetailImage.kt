/*
 * Displays a product picture that Coil loads asynchronously from the given URL, in a full-width
 * box 260 dp high inside a parent Column.
 */
package C5.warehouse.ui.products

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
internal fun ColumnScope.ProductDetailImage(url: String) {
    // ContentScale.Fit scales the whole image to fit the box without cropping, leaving empty bands
    // when aspect ratios differ; a null contentDescription marks it as decorative.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(260.dp),
        contentScale = ContentScale.Fit
    )
}
