/*
 * Keeps a new-product form's fields as Compose state and turns them into a create request. save
 * runs in the ViewModel scope and sets saving while it works. It clears error, builds a
 * ProductCreate from trimmed text and parsed numbers, and passes it with an optional photo to
 * ProductRepo.create. A result goes to the caller's callback, and a thrown exception becomes the
 * error text.
 */
package C5.warehouse.ui.products

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import C5.warehouse.data.dto.ProductCreate
import C5.warehouse.data.dto.ProductCreated
import C5.warehouse.data.repo.ProductRepo
import C5.warehouse.data.repo.QueuedResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Создание нового товара.
 */
@HiltViewModel
class ProductNewVm @Inject constructor(private val repo: ProductRepo) : ViewModel() {

    /**
     * Stays true from the start of save until create either returns or throws.
     */
    var saving by mutableStateOf(false)
    var error  by mutableStateOf<String?>(null)

    // Поля формы.
    var name        by mutableStateOf("")
    var fullName    by mutableStateOf("")
    var sku         by mutableStateOf("")
    var barcode     by mutableStateOf("")
    var unit        by mutableStateOf("шт")
    /**
     * Numeric fields are strings so the form can hold any typed text. save parses them, so input
     * like "12,5" falls back to 0.0 for price.
     */
    var price       by mutableStateOf("0")
    var vatRate     by mutableStateOf("20")
    var minStock    by mutableStateOf("0")
    var manufacturer by mutableStateOf("")
    var tnvedCode   by mutableStateOf("")
    var countryOrigin by mutableStateOf("")
    var description by mutableStateOf("")

    /** Штрихкод со сканера. */
    @JvmName("setBarcodeFromScanner")
    fun setBarcode(code: String) { barcode = code }

    /** Сохраняет товар с необязательным фото; при ошибке заполняет [error]. */
    fun save(photo: File?, onResult: (QueuedResult<ProductCreated>) -> Unit) = viewModelScope.launch {
        saving = true
        // Clears the message from an earlier failed attempt before this one starts.
        error = null
        val payload = ProductCreate(
            name          = name.trim(),
            fullName      = fullName.trim(),
            sku           = sku.trim(),
            unit          = unit.trim().ifBlank { "шт" },
            barcode       = barcode.trim(),
            price         = price.toDoubleOrNull() ?: 0.0,
            minStock      = minStock.toIntOrNull() ?: 0,
            vatRate       = vatRate.toDoubleOrNull() ?: 20.0,
            tnvedCode     = tnvedCode.trim(),
            countryOrigin = countryOrigin.trim(),
            manufacturer  = manufacturer.trim(),
            description   = description.trim(),
        )
        // A thrown exception with no message is shown as the fixed fallback text.
        runCatching { repo.create(payload, photo) }
            .onSuccess { result -> saving = false; onResult(result) }
            .onFailure { e -> saving = false; error = e.message ?: "Ошибка сохранения" }
    }
}
