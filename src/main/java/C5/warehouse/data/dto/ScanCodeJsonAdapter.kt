/*
 * Converts ScanCode to and from a JSON object with the keys text and format. fromJson reads keys
 * in any order and skips unknown ones. Both values must be present and non-null, or it throws.
 * toJson writes both keys in a fixed order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScanCodeJsonAdapter(moshi: Moshi) : JsonAdapter<ScanCode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "format")

  /**
   * Both properties are non-null Strings, so this one adapter serves both.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ScanCode").append(')') }

  override fun fromJson(reader: JsonReader): ScanCode {
    var text: String? = null
    var format: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here; a missing key is reported only after endObject.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
            "format", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // text is checked before format, so when both keys are missing the error names text.
    return ScanCode(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        format = format ?: throw Util.missingProperty("format", "format", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScanCode?) {
    // Null input throws instead of writing JSON null, unless the adapter is wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("format")
    stringAdapter.toJson(writer, value_.format)
    writer.endObject()
  }
}
