/*
 * Shows a back control for the product detail screen: tapping the arrow icon pops the given
 * navigation controller's back stack.
 */
package C5.warehouse.ui.products

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun ProductDetailBackButton(controller: NavHostController) {
    // popBackStack returns false and changes nothing when there is no entry to pop; that result is
    // ignored here.
    IconButton(onClick = { controller.popBackStack() }) {
        ProductDetailBackIcon()
    }
}

@Composable
internal fun ProductDetailBackIcon() {
    Icon(Icons.Default.ArrowBack, contentDescription = "Назад")
}
