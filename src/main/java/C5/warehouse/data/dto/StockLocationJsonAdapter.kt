/*
 * Converts StockLocation objects to and from JSON objects with snake_case keys using Moshi.
 * fromJson matches each key against the options table, reads its value with the adapter for that
 * value type into a local, and builds the object only after the closing brace. toJson writes the
 * seven keys in a fixed order. The cell fields and the location code and name are optional, while
 * location_id and qty are required.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StockLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StockLocation>() {
  /**
   * Positions here are the indices that selectName returns, so the when branches in fromJson must
   * follow this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cell_id", "cell_code",
      "cell_address", "location_id", "location_code", "location_name", "qty")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "cellId")

  /**
   * One adapter per value type is shared by every field of that type, so this one serves
   * cell_code, cell_address, location_code and location_name alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cellCode")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "locationId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "qty")

  /**
   * A capacity of 35 is the exact length of GeneratedJsonAdapter(StockLocation), which is 21 + 13
   * + 1 characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StockLocation").append(')') }

  override fun fromJson(reader: JsonReader): StockLocation {
    var cellId: Long? = null
    var cellCode: String? = null
    var cellAddress: String? = null
    var locationId: Long? = null
    var locationCode: String? = null
    var locationName: String? = null
    var qty: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cellId = nullableLongAdapter.fromJson(reader)
        1 -> cellCode = nullableStringAdapter.fromJson(reader)
        2 -> cellAddress = nullableStringAdapter.fromJson(reader)
        // A JSON null for location_id fails reading here rather than leaving the field unset.
        3 -> locationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationId",
            "location_id", reader)
        4 -> locationCode = nullableStringAdapter.fromJson(reader)
        5 -> locationName = nullableStringAdapter.fromJson(reader)
        6 -> qty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qty", "qty", reader)
        -1 -> {
          // selectName leaves an unmatched name unread, so both the name and its value are
          // skipped, which ignores unknown keys.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nullable fields stay null whether their key was absent or held null. An absent location_id
    // or qty throws here, only after the whole object has been consumed.
    return StockLocation(
        cellId = cellId,
        cellCode = cellCode,
        cellAddress = cellAddress,
        locationId = locationId ?: throw Util.missingProperty("locationId", "location_id", reader),
        locationCode = locationCode,
        locationName = locationName,
        qty = qty ?: throw Util.missingProperty("qty", "qty", reader)
    )
  }

  /**
   * The nullable fields pass through the nullable adapters, and whether their null-valued keys
   * appear in the output is left to the writer's null-serialization setting.
   */
  override fun toJson(writer: JsonWriter, value_: StockLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cell_id")
    nullableLongAdapter.toJson(writer, value_.cellId)
    writer.name("cell_code")
    nullableStringAdapter.toJson(writer, value_.cellCode)
    writer.name("cell_address")
    nullableStringAdapter.toJson(writer, value_.cellAddress)
    writer.name("location_id")
    longAdapter.toJson(writer, value_.locationId)
    writer.name("location_code")
    nullableStringAdapter.toJson(writer, value_.locationCode)
    writer.name("location_name")
    nullableStringAdapter.toJson(writer, value_.locationName)
    writer.name("qty")
    intAdapter.toJson(writer, value_.qty)
    writer.endObject()
  }
}
