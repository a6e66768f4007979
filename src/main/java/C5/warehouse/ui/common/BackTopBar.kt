/*
 * Shared top bar for inner screens. The caller supplies the title, the back action and optional
 * actions. One foreground colour is applied to the back arrow, the title and the actions, over the
 * shared bar background.
 */
package C5.warehouse.ui.common

import C5.warehouse.ui.theme.topBarBg
import C5.warehouse.ui.theme.topBarOn
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

/** Top bar of the inner screens: ← back, title, emoji actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    // By default actions is an empty lambda, so screens without actions show only the arrow and
    // the title.
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = topBarBg,
            navigationIconContentColor = topBarOn,
            titleContentColor = topBarOn,
            actionIconContentColor = topBarOn,
        ),
        title = { Text(title) },
        navigationIcon = { IconButton(onClick = onBack) { Text("←") } },
        actions = actions,
    )
}
