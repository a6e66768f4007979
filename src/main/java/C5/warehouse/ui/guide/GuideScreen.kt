/*
 * Wraps GuideScreenContent in a scaffold whose top bar goes back with navigateUp, passing the
 * scaffold padding on so the body clears the bar.
 */
package C5.warehouse.ui.guide

import C5.warehouse.ui.common.BackTopBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** Инструкция с кнопкой «назад». */
@Composable
fun GuideScreen(nav: NavHostController) {
    Scaffold(topBar = { BackTopBar("Инструкция", { nav.navigateUp() }) }) { pad -> GuideScreenContent(pad) }
}
