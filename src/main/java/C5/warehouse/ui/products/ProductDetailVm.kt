/*
 * Loads one product and its stock from ProductRepo into observable Compose state, then builds the
 * photo address from the configured or default base URL.
 */
package C5.warehouse.ui.products

import C5.warehouse.BuildConfig
import C5.warehouse.data.dto.Product
import C5.warehouse.data.dto.ProductStock
import C5.warehouse.data.local.SettingsStore
import C5.warehouse.data.repo.ProductRepo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class ProductDetailVm @Inject constructor(
    private val repo: ProductRepo,
    private val settings: SettingsStore,
) : ViewModel() {

    var product by mutableStateOf<Product?>(null)
    var stock by mutableStateOf<ProductStock?>(null)
    var loading by mutableStateOf(true)
    var error by mutableStateOf<String?>(null)
    var photoUrl by mutableStateOf<String?>(null)

    fun load(id: Long) = viewModelScope.launch {
        loading = true; error = null
        val p = runCatching { repo.get(id) }.getOrNull()
        // A stock failure is tolerated: stock becomes null while the product still shows.
        val s = runCatching { repo.stock(id) }.getOrNull()
        // Only a missing product counts as an error, and it ends the load before product, stock or
        // photoUrl change.
        if (p == null) { error = "Товар недоступен офлайн"; loading = false; return@launch }
        product = p; stock = s
        // Fall back to the default server address when no base URL is configured
        val base = (settings.baseUrl() ?: BuildConfig.DEFAULT_BASE_URL).trimEnd('/')
        // Trailing slashes are trimmed first, so base x/ with id 5 gives
        // x/api/v1/products/5/photo.
        photoUrl = "$base/api/v1/products/$id/photo"
        loading = false
    }
}
