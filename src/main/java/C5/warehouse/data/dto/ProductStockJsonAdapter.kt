/*
 * Converts ProductStock to and from a JSON object with snake_case keys, handing each value to a
 * Moshi adapter for its type. fromJson accepts keys in any order and skips unknown ones. It
 * records in a bitmask which of the four defaulted fields appeared. If all four appeared it calls
 * the constructor directly; otherwise it calls a cached, reflectively found constructor that fills
 * the absent fields with their declared defaults. toJson always writes all six keys in one fixed
 * order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductStockJsonAdapter(moshi: Moshi) : JsonAdapter<ProductStock>() {
  /**
   * Key order matters: selectName returns the position of the matched key, and the branches in
   * fromJson expect product_id at 0 through locations at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "total_stock",
      "reserved", "available", "pending_qty", "locations")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "productId")

  /**
   * This one adapter serves total_stock, reserved, available and pending_qty.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "totalStock")

  private val listOfStockLocationAdapter: JsonAdapter<List<StockLocation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StockLocation::class.java),
      emptySet(), "locations")

  /**
   * Set on the first fromJson call that lacks a defaulted key. It is volatile so other threads see
   * the stored reference; concurrent first calls only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ProductStock>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ProductStock").append(')') }

  override fun fromJson(reader: JsonReader): ProductStock {
    var productId: Long? = null
    var totalStock: Int? = null
    // These zeros are placeholders: if the key is absent its mask bit stays set and the
    // constructor uses the property's own default instead.
    var reserved: Int? = 0
    var available: Int? = 0
    var pendingQty: Int? = 0
    var locations: List<StockLocation>? = null
    // Starts with every bit set; bits 2 to 5 are cleared as reserved, available, pending_qty and
    // locations are read, matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, while an absent key is only detected after
        // the object ends.
        0 -> productId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        1 -> totalStock = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalStock",
            "total_stock", reader)
        2 -> {
          reserved = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reserved",
              "reserved", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          available = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "available", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          pendingQty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendingQty",
              "pending_qty", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          locations = listOfStockLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "locations", "locations", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All parameters with defaults are set, so the constructor can be called directly
    if (mask0 == 0xffffffc3.toInt()) {
      // Example: with all six keys present, bits 2 to 5 (0x3c) are cleared from -1, giving
      // 0xffffffc3, so this direct call runs.
      return ProductStock(
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        totalStock = totalStock ?: throw Util.missingProperty("totalStock", "total_stock",
            reader),
        reserved = reserved as Int,
        available = available as Int,
        pendingQty = pendingQty as Int,
        locations = locations as List<StockLocation>
      )
    } else {
      // The looked-up signature is the six properties followed by an Int mask and the marker type.
      // JSON without pending_qty leaves bit 4 set (0xffffffd3), so this branch runs.
      val localConstructor: Constructor<ProductStock> = this.constructorRef ?:
          ProductStock::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which placeholders to replace with defaults, and null fills
      // the marker slot; productId and totalStock still throw missingProperty when absent.
      return localConstructor.newInstance(
          productId ?: throw Util.missingProperty("productId", "product_id", reader),
          totalStock ?: throw Util.missingProperty("totalStock", "total_stock", reader),
          reserved,
          available,
          pendingQty,
          locations,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProductStock?) {
    if (value_ == null) {
      // Null input is rejected rather than written as JSON null, unless the adapter is wrapped
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    // Values are written even when they equal their defaults, so the output always carries all six
    // keys.
    longAdapter.toJson(writer, value_.productId)
    writer.name("total_stock")
    intAdapter.toJson(writer, value_.totalStock)
    writer.name("reserved")
    intAdapter.toJson(writer, value_.reserved)
    writer.name("available")
    intAdapter.toJson(writer, value_.available)
    writer.name("pending_qty")
    intAdapter.toJson(writer, value_.pendingQty)
    writer.name("locations")
    listOfStockLocationAdapter.toJson(writer, value_.locations)
    writer.endObject()
  }
}
