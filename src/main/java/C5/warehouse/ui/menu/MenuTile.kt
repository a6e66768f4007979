/*
 * Describes one menu entry; its route may be null.
 */
package C5.warehouse.ui.menu

import androidx.compose.ui.graphics.vector.ImageVector

internal data class MenuTile(
    val icon: ImageVector,
    val label: String,
    val route: String?
)
