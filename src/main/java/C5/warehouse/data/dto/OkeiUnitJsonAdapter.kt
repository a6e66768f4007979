/*
 * Converts OkeiUnit to and from a JSON object whose three keys match its property names. One
 * string adapter serves all three fields. fromJson accepts keys in any order, skips unknown ones,
 * and constructs the object only once all three have been seen, while toJson writes code, name and
 * short in that order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OkeiUnitJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OkeiUnit>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "short")

  /**
   * Reused for name and short as well as code.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("OkeiUnit").append(')') }

  override fun fromJson(reader: JsonReader): OkeiUnit {
    var code: String? = null
    var name: String? = null
    var short: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Explicit null values throw unexpectedNull at once instead of being treated as absent.
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          short = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("short", "short",
              reader)
        }
      }
    }
    reader.endObject()
    // Checked in parameter order, so input with only code reports name as missing and never
    // reaches the check for short.
    return OkeiUnit(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        short = short ?: throw Util.missingProperty("short", "short", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OkeiUnit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("short")
    stringAdapter.toJson(writer, value_.short)
    writer.endObject()
  }
}
