/*
 * Converts ApiError to and from a JSON object with one optional key, detail, and ignores any other
 * keys. A mask bit records whether detail appeared. If it did, decoding uses the ordinary
 * constructor. If not, it uses a cached reflective constructor that applies the default. Encoding
 * always writes the detail key.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.collections.emptySet

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantSuppression", "LiftReturnOrAssignment")
public class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detail")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "detail")

  @Volatile
  private var constructorRef: Constructor<ApiError>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiError)"

  override fun fromJson(reader: JsonReader): ApiError {
    var detail: String? = null
    // Bit 0 stays set until detail is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is kept as null and still clears the bit.
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so detail was present. An object without detail, such as
    // {}, leaves mask0 at -1 and goes to the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      return ApiError(
          detail = detail
      )
    } else {
      val localConstructorRef = this.constructorRef
      val constructor: Constructor<ApiError> = if (localConstructorRef == null) {
        val tempConstructor = ApiError::class.java.getDeclaredConstructor(
                      String::class.java,
                      Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = tempConstructor
        tempConstructor
      } else {
        localConstructorRef
      }
      // With bit 0 set, the constructor ignores the passed detail and uses its default of null.
      return constructor.newInstance(
          detail, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }
}
