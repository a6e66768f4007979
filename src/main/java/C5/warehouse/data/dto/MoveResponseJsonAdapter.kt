/*
 * Converts MoveResponse to and from a JSON object with keys id and status, both required and
 * non-null. fromJson fills two nullable locals while scanning keys in any order, ignores unknown
 * keys, and builds the object only after the closing brace; toJson writes both keys in a fixed
 * order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MoveResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MoveResponse>() {
  /**
   * Index 0 maps to id and 1 to status in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MoveResponse").append(')') }

  override fun fromJson(reader: JsonReader): MoveResponse {
    var id: Long? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for id fails at once; a repeated key keeps the last value.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
      }
    }
    reader.endObject()
    // A key absent from the object fails here with missingProperty, so an empty object {} throws
    // on id first.
    return MoveResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MoveResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
