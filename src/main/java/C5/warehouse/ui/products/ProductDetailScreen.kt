/*
 * Renders one product's detail screen and asks the view model to load data for the given id. It
 * then draws whatever state the view model holds: a spinner, an error, an empty placeholder, or
 * scrolling cards with the photo, main info, stock and a details table. The order of the `when`
 * branches sets priority: loading, then error, then a missing product. DetailsContent draws the
 * label/value table, and StockRow draws one stock location with its quantity badge.
 */
package C5.warehouse.ui.products

import C5.warehouse.data.dto.StockLocation
import C5.warehouse.ui.theme.topBarBg
import C5.warehouse.ui.theme.topBarOn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

@Composable
fun ProductDetailScreen(
    nav: NavHostController,
    id: Long,
    vm: ProductDetailVm = hiltViewModel()
) {
    // The effect is keyed on id, so recomposing with the same id does not reload, but a new id
    // cancels the old effect and loads again.
    LaunchedEffect(id) { vm.load(id) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Товар") },
                navigationIcon = {
                    TextButton(onClick = { nav.popBackStack() }, colors = ButtonDefaults.textButtonColors(contentColor = topBarOn)) { Text("Назад") }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = topBarBg,
                    navigationIconContentColor = topBarOn,
                    titleContentColor = topBarOn,
                    actionIconContentColor = topBarOn
                )
            )
        }
    ) { pad ->
        when {
            // Loading is checked first, so while a load runs, any earlier error or product stays
            // hidden behind the spinner.
            vm.loading -> Box(Modifier.padding(pad).fillMaxSize(), Alignment.Center) {
                CircularProgressIndicator()
            }
            vm.error != null -> Box(Modifier.padding(pad).fillMaxSize(), Alignment.Center) {
                // This branch is reached only when the condition above found error non-null, which
                // the `!!` depends on.
                Text(vm.error!!, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
            }
            vm.product == null -> Box(Modifier.padding(pad).fillMaxSize(), Alignment.Center) {
                Text("Нет данных")
            }
            else -> {
                // The product is non-null here because the preceding branch handles the null case.
                val p = vm.product!!
                val stock = vm.stock
                Column(Modifier.padding(pad).fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
                    val photoUrl = vm.photoUrl
                    // The photo card and its spacer are added together, so no gap is left when
                    // there is no photo URL.
                    if (photoUrl != null) {
                        Card { ProductDetailImage(photoUrl) }
                        Spacer(Modifier.height(12.dp))
                    }
                    Card { ProductDetailInfo(p) }
                    Spacer(Modifier.height(12.dp))
                    Card { ProductDetailStock(stock) }
                    Spacer(Modifier.height(12.dp))
                    // A row is added only when its field has content. Blank strings, a null or
                    // blank category, and a price, VAT rate or minimum stock of zero or less are
                    // skipped. For example, a price of 0.0 gives no price row, and 150.5 gives
                    // "150.5 ₽".
                    val rows = buildList<Pair<String, String>> {
                        if (p.fullName.isNotBlank()) add("Полное имя" to p.fullName)
                        if (!p.category.isNullOrBlank()) add("Группа" to p.category!!)
                        if (p.unit.isNotBlank()) add("Единица" to p.unit)
                        if (p.price > 0.0) add("Цена" to "${p.price} ₽")
                        if (p.vatRate > 0.0) add("НДС" to "${p.vatRate} %")
                        if (p.minStock > 0) add("Мин. запас" to "${p.minStock}")
                        if (p.manufacturer.isNotBlank()) add("Производитель" to p.manufacturer)
                        if (p.tnvedCode.isNotBlank()) add("Код ТНВЭД" to p.tnvedCode)
                        if (p.countryOrigin.isNotBlank()) add("Страна" to p.countryOrigin)
                        if (p.description.isNotBlank()) add("Описание" to p.description)
                    }
                    // When every field was skipped, the whole details card is left out rather than
                    // shown with only its title.
                    if (rows.isNotEmpty()) Card { DetailsContent(rows) }
                }
            }
        }
    }
}

/** Label/value rows of the product's details. */
@Composable
internal fun DetailsContent(rows: List<Pair<String, String>>) {
    Column(Modifier.padding(12.dp)) {
        Text("Характеристики", style = MaterialTheme.typography.titleMedium)
        rows.forEach { (label, value) ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                // The weights give labels 40% and values 60% of the row width, so long values wrap
                // inside their own column.
                Text(label, Modifier.weight(0.4f), color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(value, Modifier.weight(0.6f))
            }
        }
    }
}

/**
 * The heading falls back from cell address to cell code, then to a placeholder text marking stock
 * with no cell.
 */
@Composable
internal fun StockRow(loc: StockLocation) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the text column take all the width the badge leaves, which pushes the
        // badge to the row's end.
        Column(Modifier.weight(1f)) {
            Text(
                loc.cellAddress ?: loc.cellCode ?: "— (нераспределённый запас)",
                style = MaterialTheme.typography.bodyLarge
            )
            // Location name and code joined, skipping missing parts
            val sub = listOfNotNull(loc.locationName, loc.locationCode).joinToString(" · ")
            // With both parts null the joined string is empty and no subtitle is drawn. One part
            // shows alone, and both give "name · code".
            if (sub.isNotBlank()) {
                Text(
                    sub,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Badge { Text(loc.qty.toString()) }
    }
}
