/*
 * Converts AcceptResponse to and from a JSON object with keys status and accepted. Decoding
 * collects fields in any order into nullable locals and builds the object once both have been
 * seen. Encoding writes both keys in a fixed order, using the string and int adapters taken from
 * Moshi at construction.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantSuppression", "LiftReturnOrAssignment")
public class AcceptResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptResponse>() {
  /**
   * Position 0 is status and position 1 is accepted. These are the indices selectName returns and
   * the when branches match, so the two must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "accepted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "accepted")

  override fun toString(): String = "GeneratedJsonAdapter(AcceptResponse)"

  override fun fromJson(reader: JsonReader): AcceptResponse {
    var status: String? = null
    var accepted: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1 and its value is skipped. A repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> accepted = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accepted",
            "accepted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and fails here. An explicit JSON null has
    // already failed inside the loop.
    return AcceptResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader)
    )
  }

  /**
   * A null value is rejected, so callers that need null output wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AcceptResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("accepted")
    intAdapter.toJson(writer, value_.accepted)
    writer.endObject()
  }
}
