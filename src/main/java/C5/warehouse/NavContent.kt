/*
 * Builds the navigation graph only after a one-off login check has chosen the start route, and
 * draws nothing until then. The LoginVm doing that check is the one handed to the login route. The
 * graph and the offline indicator share one full-size Box. The caller supplies connection state
 * and the pending count, and they are passed straight to the indicator.
 */
package C5.warehouse

import C5.warehouse.ui.accept.AcceptFormScreen
import C5.warehouse.ui.accept.AcceptListScreen
import C5.warehouse.ui.cells.CellsScreen
import C5.warehouse.ui.common.OfflineIndicator
import C5.warehouse.ui.guide.GuideScreen
import C5.warehouse.ui.login.LoginScreen
import C5.warehouse.ui.login.LoginVm
import C5.warehouse.ui.menu.MenuScreen
import C5.warehouse.ui.move.MoveScreen
import C5.warehouse.ui.nav.Routes
import C5.warehouse.ui.products.ProductDetailScreen
import C5.warehouse.ui.products.ProductNewScreen
import C5.warehouse.ui.products.ProductsScreen
import C5.warehouse.ui.queue.QueueScreen
import C5.warehouse.ui.settings.SettingsScreen
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import kotlinx.coroutines.CoroutineScope

/**
 * Every route of [Routes] with its screen, started on the login screen or, with a stored token, on
 * the menu; the offline indicator sits over every screen and opens the queue.
 */
@Composable
fun NavContent(
    nav: NavHostController,
    offlineForced: Boolean,
    isOnline: Boolean,
    pendingCount: Int,
    scope: CoroutineScope,
    activity: ComponentActivity,
) {
    // Passing the activity scopes the view model to the activity, so the start check and the login
    // route share the same LoginVm instance.
    val loginVm: LoginVm = hiltViewModel(activity)
    // Null means the start route is not decided yet.
    var start by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so this runs once when NavContent enters composition and stores the chosen
    // route in start.
    LaunchedEffect(Unit) { start = if (loginVm.isLogged()) Routes.MENU else Routes.LOGIN }
    // Returning early builds NavHost only once the real start route is known, never with a
    // placeholder that would need redirecting.
    val startRoute = start ?: return

    // Box stacks its children in order, so the indicator, placed after NavHost, is drawn on top of
    // whichever screen is showing.
    Box(Modifier.fillMaxSize()) {
        NavHost(navController = nav, startDestination = startRoute) {
            composable(Routes.LOGIN) { LoginScreen(nav, loginVm) }
            composable(Routes.MENU) { MenuScreen(nav) }
            composable(Routes.QUEUE) { QueueScreen(nav) }
            composable(Routes.PRODUCTS) { ProductsScreen(nav) }
            composable(Routes.PRODUCT_NEW) { ProductNewScreen(nav) }
            // The id argument is declared as Long so getLong can read it. If arguments are absent,
            // the screen gets 0L.
            composable(Routes.PRODUCT_DETAIL, listOf(navArgument("id") { type = NavType.LongType })) {
                ProductDetailScreen(nav, it.arguments?.getLong("id") ?: 0L)
            }
            composable(Routes.ACCEPT_LIST) { AcceptListScreen(nav) }
            // Same pattern as the product detail route: docId is read as Long and falls back to
            // 0L.
            composable(Routes.ACCEPT_FORM, listOf(navArgument("docId") { type = NavType.LongType })) {
                AcceptFormScreen(nav, it.arguments?.getLong("docId") ?: 0L)
            }
            composable(Routes.MOVE) { MoveScreen(nav) }
            composable(Routes.CELLS) { CellsScreen(nav) }
            composable(Routes.SETTINGS) { SettingsScreen(nav) }
            composable(Routes.GUIDE) { GuideScreen(nav) }
        }
        // With launchSingleTop, tapping the indicator while the queue is already on top does not
        // push a second copy.
        OfflineIndicator(
            connected = isOnline,
            offline = offlineForced,
            pending = pendingCount,
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            onClick = { nav.navigate(Routes.QUEUE) { launchSingleTop = true } },
        )
    }
}
