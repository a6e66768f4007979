/*
 * Declares the warehouse server's HTTP endpoints as suspend functions for Retrofit, covering
 * login, system info, products, reference lists, cells and documents. Paths are relative to the
 * Retrofit base URL. In ApiModule's client, BaseUrlInterceptor rewrites scheme, host and port, and
 * AuthInterceptor adds the token. Moshi decodes each response body into the declared DTO.
 * uploadPhoto returns Unit, so its body is ignored.
 */
package C5.warehouse.data.api

import C5.warehouse.data.dto.AcceptResponse
import C5.warehouse.data.dto.AcceptRow
import C5.warehouse.data.dto.ByBarcode
import C5.warehouse.data.dto.Category
import C5.warehouse.data.dto.CategoryCreate
import C5.warehouse.data.dto.Cell
import C5.warehouse.data.dto.CellStockRow
import C5.warehouse.data.dto.Document
import C5.warehouse.data.dto.IncomingDoc
import C5.warehouse.data.dto.LoginRequest
import C5.warehouse.data.dto.LoginResponse
import C5.warehouse.data.dto.MoveRequest
import C5.warehouse.data.dto.MoveResponse
import C5.warehouse.data.dto.OkeiUnit
import C5.warehouse.data.dto.Product
import C5.warehouse.data.dto.ProductCreate
import C5.warehouse.data.dto.ProductCreated
import C5.warehouse.data.dto.ProductStock
import C5.warehouse.data.dto.SystemInfo
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** REST API of the warehouse server (C5 API). */
interface C5Api {
    /**
     * While no token is stored, AuthInterceptor sends this request without an Authorization
     * header.
     */
    @POST("api/v1/auth/login")
    suspend fun login(@Body body: LoginRequest): LoginResponse

    @GET("api/v1/system/info")
    suspend fun systemInfo(): SystemInfo

    /**
     * The search string is always sent, even when empty, because the parameter is non-null.
     */
    @GET("api/v1/products")
    suspend fun listProducts(@Query("search") search: String): List<Product>

    @GET("api/v1/products/{id}")
    suspend fun getProduct(@Path("id") id: Long): Product

    /**
     * Retrofit percent-encodes the code as a single path segment, so characters such as a slash do
     * not split the path.
     */
    @GET("api/v1/products/by-barcode/{code}")
    suspend fun findProductByBarcode(@Path("code") code: String): ByBarcode

    @GET("api/v1/products/{id}/stock")
    suspend fun productStock(@Path("id") id: Long): ProductStock

    @POST("api/v1/products")
    suspend fun createProduct(@Body body: ProductCreate): ProductCreated

    /**
     * The caller builds the MultipartBody.Part, including its form name and file name. This method
     * only fixes the URL.
     */
    @Multipart
    @POST("api/v1/products/{id}/photo")
    suspend fun uploadPhoto(@Path("id") id: Long, @Part file: MultipartBody.Part)

    @GET("api/v1/okei")
    suspend fun okei(): List<OkeiUnit>

    @GET("api/v1/categories")
    suspend fun categories(): List<Category>

    @POST("api/v1/categories")
    suspend fun createCategory(@Body body: CategoryCreate): Category

    /**
     * The element type is nullable, so Moshi accepts null entries and callers must handle them.
     * The same holds for searchCells.
     */
    @GET("api/v1/cells")
    suspend fun listCells(): List<Cell?>

    @GET("api/v1/cells/search")
    suspend fun searchCells(@Query("q") q: String): List<Cell?>

    @GET("api/v1/cells/by-barcode/{code}")
    suspend fun cellByBarcode(@Path("code") code: String): Cell

    @GET("api/v1/cells/{id}/stock")
    suspend fun cellStock(@Path("id") cellId: Long): List<CellStockRow>

    @GET("api/v1/documents/incoming/awaiting")
    suspend fun awaitingIncoming(): List<IncomingDoc>

    @GET("api/v1/documents/{id}")
    suspend fun getDocument(@Path("id") id: Long): Document

    /**
     * The rows are sent as a JSON array in the request body.
     */
    @POST("api/v1/documents/{id}/accept")
    suspend fun acceptDocument(@Path("id") docId: Long, @Body rows: List<AcceptRow>): AcceptResponse

    @POST("api/v1/documents/move")
    suspend fun createMove(@Body body: MoveRequest): MoveResponse
}
