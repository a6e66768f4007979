/*
 * Converts AcceptRow to and from a JSON object with six snake_case keys. Decoding fills nullable
 * locals and uses a bit mask to record which defaulted keys (lot_series, lot_expiry) were present.
 * If both were present, it calls the ordinary constructor. Otherwise it calls the reflective
 * defaults constructor, which it looks up once and caches in constructorRef, so that Kotlin
 * supplies the missing defaults. Encoding always writes all six keys in declaration order.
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
public class AcceptRowJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptRow>() {
  /**
   * Index order here fixes the when branches below: 0 item_id, 1 qty, 2 location_id, 3 cell_id, 4
   * lot_series, 5 lot_expiry.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("item_id", "qty", "location_id",
      "cell_id", "lot_series", "lot_expiry")

  /**
   * One long adapter serves item_id, location_id and cell_id alike.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "itemId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "qty")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lotSeries")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "lotExpiry")

  /**
   * Filled lazily on the first decode that lacks a defaulted key. Racing threads may each look the
   * constructor up, but they resolve the same signature, so whichever write lands is fine.
   */
  @Volatile
  private var constructorRef: Constructor<AcceptRow>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AcceptRow)"

  override fun fromJson(reader: JsonReader): AcceptRow {
    var itemId: Long? = null
    var qty: Int? = null
    var locationId: Long? = null
    var cellId: Long? = null
    var lotSeries: String? = null
    var lotExpiry: String? = null
    // All bits start set. Bit 4 (0x10) is cleared when lot_series is read and bit 5 (0x20) when
    // lot_expiry is read. A set bit later asks the constructor to apply that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> itemId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
            "item_id", reader)
        1 -> qty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qty", "qty", reader)
        2 -> locationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationId",
            "location_id", reader)
        3 -> cellId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cellId",
            "cell_id", reader)
        4 -> {
          lotSeries = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lotSeries",
              "lot_series", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          // An explicit JSON null is accepted and kept as null, yet it still counts as present.
          lotExpiry = nullableStringAdapter.fromJson(reader)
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
    // 0xffffffcf is all ones with bits 4 and 5 cleared, so both defaulted keys were read. Reaching
    // here means lotSeries was assigned a non-null value, which makes the cast sound. If only
    // lot_series was sent, mask0 is 0xffffffef, this test fails, and lotExpiry comes from its
    // default of null.
    if (mask0 == 0xffffffcf.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AcceptRow(
          itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
          qty = qty ?: throw Util.missingProperty("qty", "qty", reader),
          locationId = locationId ?: throw Util.missingProperty("locationId", "location_id",
              reader),
          cellId = cellId ?: throw Util.missingProperty("cellId", "cell_id", reader),
          lotSeries = lotSeries as String,
          lotExpiry = lotExpiry
      )
    } else {
      val localConstructorRef = this.constructorRef
      // The parameter list mirrors the primary constructor, followed by the int mask and the
      // marker argument that Kotlin's defaults constructor takes.
      val constructor: Constructor<AcceptRow> = if (localConstructorRef == null) {
        val tempConstructor = AcceptRow::class.java.getDeclaredConstructor(
                      Long::class.javaPrimitiveType,
                      Int::class.javaPrimitiveType,
                      Long::class.javaPrimitiveType,
                      Long::class.javaPrimitiveType,
                      String::class.java,
                      String::class.java,
                      Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = tempConstructor
        tempConstructor
      } else {
        localConstructorRef
      }
      // Required ids and qty are still checked for absence here. The final null fills the marker
      // slot.
      return constructor.newInstance(
          itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
          qty ?: throw Util.missingProperty("qty", "qty", reader),
          locationId ?: throw Util.missingProperty("locationId", "location_id", reader),
          cellId ?: throw Util.missingProperty("cellId", "cell_id", reader),
          lotSeries,
          lotExpiry,
          mask0,
          null
      )
    }
  }

  /**
   * Null is rejected. Wrap the adapter with nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: AcceptRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item_id")
    longAdapter.toJson(writer, value_.itemId)
    writer.name("qty")
    intAdapter.toJson(writer, value_.qty)
    writer.name("location_id")
    longAdapter.toJson(writer, value_.locationId)
    writer.name("cell_id")
    longAdapter.toJson(writer, value_.cellId)
    writer.name("lot_series")
    stringAdapter.toJson(writer, value_.lotSeries)
    writer.name("lot_expiry")
    nullableStringAdapter.toJson(writer, value_.lotExpiry)
    writer.endObject()
  }
}
