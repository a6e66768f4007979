/*
 * Draws a settings help card with a title, a short description and a full-width button that opens
 * the guide screen. The only state is the navigation controller passed in at construction, which
 * is used solely when the button is clicked.
 */
package C5.warehouse.ui.settings

import C5.warehouse.ui.nav.Routes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * The controller is captured once here and only read inside the click handler, so recomposition
 * never triggers navigation.
 */
internal class SettingsGuideContent(
  private val nav: NavHostController
) {
  @Composable
  operator fun ColumnScope.invoke() {
    // The 14dp padding applies on all four sides around the title, description and button.
    Column(Modifier.padding(14.dp)) {
      Text("Помощь", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
      Spacer(Modifier.height(6.dp))
      Text(
        "Пошаговые инструкции по работе с приложением: приёмка, перемещение, офлайн-режим, сканер и другое.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
      )
      Spacer(Modifier.height(10.dp))

      // The Routes.GUIDE route must match a destination registered on this NavHostController, or
      // navigate throws.
      FilledTonalButton(
        modifier = Modifier.fillMaxWidth(),
        onClick = { nav.navigate(Routes.GUIDE) }
      ) { Text("Инструкция") }
    }
  }
}
