/*
 * Converts CellStockRow values to and from JSON objects with the keys product_id, sku, name and
 * qty, using Moshi adapters for each property type that are fetched once at construction. Reading
 * stores each known key in a nullable local, skips unknown keys and builds the row at the end. Key
 * order therefore does not matter, and a repeated key keeps its last value. Writing emits all four
 * keys in a fixed order and passes sku and name through even when they are null.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CellStockRowJsonAdapter(moshi: Moshi) : JsonAdapter<CellStockRow>() {
  /**
   * Option indices match the when branches in fromJson, and selectName returns -1 for any name
   * outside this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "sku", "name",
      "qty")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "productId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sku")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "qty")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CellStockRow").append(')') }

  override fun fromJson(reader: JsonReader): CellStockRow {
    var productId: Long? = null
    var sku: String? = null
    var name: String? = null
    var qty: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for product_id or qty fails here, while an absent key fails only after the
        // object ends; sku and name accept null.
        0 -> productId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        1 -> sku = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> qty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qty", "qty", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"product_id":7,"qty":3,"extra":1} yields CellStockRow(7, null, null, 3).
    return CellStockRow(
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        sku = sku,
        name = name,
        qty = qty ?: throw Util.missingProperty("qty", "qty", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CellStockRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    longAdapter.toJson(writer, value_.productId)
    writer.name("sku")
    nullableStringAdapter.toJson(writer, value_.sku)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("qty")
    intAdapter.toJson(writer, value_.qty)
    writer.endObject()
  }
}
