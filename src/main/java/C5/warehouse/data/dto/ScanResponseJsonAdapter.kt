/*
 * Converts ScanResponse to and from a JSON object whose only known key is codes. Decoding each
 * list element is left to the ScanCode adapter that Moshi returns for List<ScanCode>. Any other
 * key is skipped. The codes key is required and must not be null.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ScanResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("codes")

  /**
   * A failure inside any element, such as a code missing text, propagates out of this adapter.
   */
  private val listOfScanCodeAdapter: JsonAdapter<List<ScanCode>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScanCode::class.java),
      emptySet(), "codes")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ScanResponse").append(')') }

  override fun fromJson(reader: JsonReader): ScanResponse {
    var codes: List<ScanCode>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here; an empty array is accepted and yields an empty list.
        0 -> codes = listOfScanCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codes",
            "codes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws if the object ended without a codes key.
    return ScanResponse(
        codes = codes ?: throw Util.missingProperty("codes", "codes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ScanResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("codes")
    listOfScanCodeAdapter.toJson(writer, value_.codes)
    writer.endObject()
  }
}
