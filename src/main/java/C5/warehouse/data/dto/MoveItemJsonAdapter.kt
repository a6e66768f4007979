/*
 * Converts between JSON objects with product_id and qty keys and MoveItem values for Moshi.
 * fromJson collects both fields into nullable locals in any key order, skips unknown keys, and
 * calls the constructor directly because neither property has a default. toJson writes both keys
 * back in a fixed order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MoveItemJsonAdapter(moshi: Moshi) : JsonAdapter<MoveItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "qty")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "productId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "qty")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("MoveItem").append(')') }

  public override fun fromJson(reader: JsonReader): MoveItem {
    var productId: Long? = null
    var qty: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is product_id and 1 is qty, following options; -1 marks any other key.
      when (reader.selectName(options)) {
        0 -> {
          productId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
              "product_id", reader)
        }
        1 -> {
          qty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qty", "qty", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either key missing throws missingProperty, e.g. {"qty":2} alone fails on productId, since no
    // default exists to fill it.
    return MoveItem(
      productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
      qty = qty ?: throw Util.missingProperty("qty", "qty", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MoveItem?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    longAdapter.toJson(writer, value_.productId)
    writer.name("qty")
    intAdapter.toJson(writer, value_.qty)
    writer.endObject()
  }
}
