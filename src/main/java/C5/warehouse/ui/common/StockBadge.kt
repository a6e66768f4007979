/*
 * Renders a stock count as a small badge: the number as text on the theme's primary color, inside
 * a CircleShape, which fully rounds both ends, so wider numbers form a pill.
 */
package C5.warehouse.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Небольшой круглый бейдж с количеством остатков.
 */
@Composable
fun StockBadge(
    count: Int,
    offset: Int = 0,
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the colored shape covers the text plus 12dp on each side
    // and 4dp above and below.
    Text(
        text = count.toString(),
        modifier = modifier
            .background(MaterialTheme.colorScheme.primary, shape = CircleShape)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium,
    )
}
