/*
 * Serves product catalog reads, stock lookups and product creation, reaching the server through
 * C5Api and falling back to local caches. list and get write each successful response into
 * CachedProductDao, and stock keeps its JSON in CachedJsonDao under a per-product key, so later
 * offline calls return the last data seen. list, get and stock check the offline flag from
 * SettingsStore first and then skip the network entirely. create copies any photo to app storage
 * before calling the server, so the copy can be uploaded at once or handed to QueuedCaller with
 * the queued request.
 */
package C5.warehouse.data.repo

import C5.warehouse.data.api.C5Api
import C5.warehouse.data.dto.ByBarcode
import C5.warehouse.data.dto.Category
import C5.warehouse.data.dto.CategoryCreate
import C5.warehouse.data.dto.OkeiUnit
import C5.warehouse.data.dto.Product
import C5.warehouse.data.dto.ProductCreate
import C5.warehouse.data.dto.ProductCreated
import C5.warehouse.data.dto.ProductStock
import C5.warehouse.data.local.CachedJsonDao
import C5.warehouse.data.local.CachedJsonEntity
import C5.warehouse.data.local.CachedProductDao
import C5.warehouse.data.local.CachedProductEntity
import C5.warehouse.data.local.SettingsStore

import android.content.Context
import android.util.Log

import com.squareup.moshi.Moshi

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.IOException
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Каталог: с фолбэком на локальный кэш при ошибке сети или в офлайн-режиме. Создание товара — через [QueuedCaller].
 */
@Singleton
class ProductRepo @Inject constructor(
    @ApplicationContext private val ctx: Context,
    private val api: C5Api,
    private val caller: QueuedCaller,
    private val cache: CachedProductDao,
    private val cacheJson: CachedJsonDao,
    private val moshi: Moshi,
    private val settings: SettingsStore,
) {

    // ── Каталог ────────────────────────────────────────────────────────────

    suspend fun list(search: String = ""): List<Product> {
        if (settings.offlineMode()) {
            Log.d(TAG, "list: принудительный офлайн → из кэша, q='$search'")
            return cachedList(search)
        }
        return try {
            // Each fetched product is written to the cache, so a later offline search can find it.
            val fresh = api.listProducts(search)
            cache.upsertAll(fresh.map { it.toCache() })
            Log.d(TAG, "list online: сохранено ${fresh.size}, q='$search'")
            fresh
        } catch (e: IOException) {
            Log.d(TAG, "list offline → из кэша, q='$search'")
            cachedList(search)
        }
    }

    private suspend fun cachedList(search: String): List<Product> {
        // A blank or whitespace-only query returns the whole cache; otherwise the query is
        // trimmed, so "  milk " searches as "milk".
        val local = if (search.isNotBlank()) cache.search(search.trim()) else cache.all()
        return local.map { it.toDto() }
    }

    suspend fun get(id: Long): Product = try {
        // Throwing here sends forced offline mode through the same catch branch as a real network
        // failure.
        if (settings.offlineMode()) throw IOException("offline mode")
        api.getProduct(id).also { cache.upsert(it.toCache()) }
    } catch (e: IOException) {
        // A product never fetched online is not cached, so it fails here with IOException.
        cache.byId(id)?.toDto() ?: throw IOException("Товар недоступен офлайн")
    }

    suspend fun byBarcode(code: String): ByBarcode = api.findProductByBarcode(code)

    suspend fun stock(id: Long): ProductStock {
        // One JSON entry per product, e.g. id 42 is stored under "stock_42".
        val key = "stock_$id"
        if (settings.offlineMode()) {
            // If the entry is missing or fromJson returns null, control falls through to the
            // IOException below.
            cacheJson.get(key)?.let { e ->
                moshi.adapter(ProductStock::class.java).fromJson(e.json)?.let { return it }
            }
            throw IOException("Остатки недоступны офлайн")
        }
        return try {
            val fresh = api.productStock(id)
            // A failed cache write is swallowed so it cannot hide the fresh result already
            // received.
            runCatching { cacheJson.put(CachedJsonEntity(
                key, moshi.adapter(ProductStock::class.java).toJson(fresh))) }
            fresh
        } catch (e: IOException) {
            // Same fallback as forced offline mode: the last stored stock, or IOException when
            // none exists.
            cacheJson.get(key)?.let { e2 ->
                moshi.adapter(ProductStock::class.java).fromJson(e2.json)?.let { return it }
            }
            throw IOException("Остатки недоступны офлайн")
        }
    }

    suspend fun okei(): List<OkeiUnit> = api.okei()
    suspend fun categories(): List<Category> = api.categories()
    suspend fun createCategory(name: String): Category = api.createCategory(CategoryCreate(name))

    /**
     * Создать товар: сначала онлайн; при сетевом сбое сохраняем запрос в очередь.
     * Фото (если есть) заранее копируем в queue_photos; путь к копии прикладывается к записи очереди.
     */
    suspend fun create(body: ProductCreate, photo: File? = null): QueuedResult<ProductCreated> {
        // The copy is made before any network call, because the queued request may need the file
        // after the caller's original is gone; if copying fails the product is still created, just
        // without a photo.
        val persistedPhoto: File? = photo?.let {
            runCatching {
                val dir = File(ctx.filesDir, "queue_photos").apply { if (!exists()) mkdirs() }
                // A random name keeps photos of several queued creations from overwriting each
                // other.
                File(dir, "${UUID.randomUUID()}.jpg").also { d -> it.copyTo(d, overwrite = true) }
            }.getOrNull()
        }
        return try {
            val created = api.createProduct(body)
            // On the online path the copy is always deleted in finally, whether the upload
            // succeeded or not.
            if (persistedPhoto != null) {
                try {
                    val part = MultipartBody.Part.createFormData(
                        "file", "photo.jpg",
                        persistedPhoto.asRequestBody("image/jpeg".toMediaType()),
                    )
                    // The product already exists online, so a photo upload lost to the network is
                    // dropped, as in uploadPhoto, rather than queueing the product a second time.
                    api.uploadPhoto(created.id, part)
                } catch (e: IOException) {
                } finally { persistedPhoto.delete() }
            }
            QueuedResult.Online(created)
        } catch (e: IOException) {
            // The copy is kept here: its absolute path travels with the queued POST, to be read
            // when the queue is replayed.
            QueuedResult.Offline(
                caller.enqueue("POST", "/api/v1/products", caller.toJson(body, ProductCreate::class.java),
                    persistedPhoto?.absolutePath))
        }
    }

    /**
     * Unlike create, this sends the caller's file directly and catches every Exception, not only
     * IOException.
     */
    suspend fun uploadPhoto(id: Long, file: File) {
        try {
            val part = MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("image/jpeg".toMediaType()))
            api.uploadPhoto(id, part)
        } catch (e: Exception) {
            // Ошибка загрузки фото игнорируется.
        }
    }

    // ── маппинг Product ↔ CachedProductEntity ──────────────────────────────
    private fun Product.toCache() = CachedProductEntity(
        id, sku, name, fullName, unit, unitOkei, barcode, price, category, categoryId,
        stock, weight, volume, minStock, vatRate, description, pendingQty,
        manufacturer, tnvedCode, countryOrigin,
    )

    /**
     * Both mappers pass arguments by position, so they must follow the constructor parameter order
     * of Product and CachedProductEntity; reordering either class would silently swap fields of
     * the same type.
     */
    private fun CachedProductEntity.toDto() = Product(
        id, sku, name, fullName, unit, unitOkei, barcode, price, category, categoryId,
        stock, weight, volume, minStock, vatRate, description, pendingQty,
        manufacturer, tnvedCode, countryOrigin,
    )
}

/**
 * Top-level and private, so it is visible only inside this file.
 */
private const val TAG = "ProductRepo"
