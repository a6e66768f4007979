/*
 * Reads and writes a MoveRequest as a JSON object with snake_case keys, one key per constructor
 * parameter. fromJson collects the values into nullable locals and tracks in mask0 whether comment
 * was seen. It then builds the object with the plain constructor, or with a reflectively found
 * defaults constructor cached in constructorRef when comment is absent. toJson writes all six keys
 * in a fixed order through the same shared per-type adapters.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MoveRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MoveRequest>() {
  /**
   * Key order sets the index selectName returns, so the when branches in fromJson depend on it: 0
   * is from_location_id through 5 for comment.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("from_location_id",
      "from_cell_id", "to_location_id", "to_cell_id", "items", "comment")

  /**
   * Shared by all four id fields, which are read and written as primitive longs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "fromLocationId")

  private val listOfMoveItemAdapter: JsonAdapter<List<MoveItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MoveItem::class.java), emptySet(),
      "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  @Volatile
  private var constructorRef: Constructor<MoveRequest>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MoveRequest").append(')') }

  override fun fromJson(reader: JsonReader): MoveRequest {
    var fromLocationId: Long? = null
    var fromCellId: Long? = null
    var toLocationId: Long? = null
    var toCellId: Long? = null
    var items: List<MoveItem>? = null
    var comment: String? = null
    // Starts with every bit set; only bit 5, for the comment parameter, is ever cleared, so the
    // value records whether comment was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again and the last value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
        0 -> {
            fromLocationId = longAdapter.fromJson(reader)
            // An explicit JSON null fails here with unexpectedNull, while a key that never appears
            // is reported later by missingProperty.
            if (fromLocationId == null) {
                throw Util.unexpectedNull("fromLocationId", "from_location_id", reader)
            }
        }
        1 -> {
            fromCellId = longAdapter.fromJson(reader)
            if (fromCellId == null) {
                throw Util.unexpectedNull("fromCellId", "from_cell_id", reader)
            }
        }
        2 -> {
            toLocationId = longAdapter.fromJson(reader)
            if (toLocationId == null) {
                throw Util.unexpectedNull("toLocationId", "to_location_id", reader)
            }
        }
        3 -> {
            toCellId = longAdapter.fromJson(reader)
            if (toCellId == null) {
                throw Util.unexpectedNull("toCellId", "to_cell_id", reader)
            }
        }
        4 -> {
            items = listOfMoveItemAdapter.fromJson(reader)
            if (items == null) {
                throw Util.unexpectedNull("items", "items", reader)
            }
        }
        5 -> {
            comment = stringAdapter.fromJson(reader)
            if (comment == null) {
                throw Util.unexpectedNull("comment", "comment", reader)
            }
            // $mask = $mask and (1 shl 5).inv()
            mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when comment was read: -1 with bit 5 cleared is 0xffffffdf, which is -33 as an
    // Int; otherwise mask0 stays -1.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MoveRequest(
        fromLocationId = fromLocationId ?: throw Util.missingProperty("fromLocationId",
                "from_location_id", reader),
        fromCellId = fromCellId ?: throw Util.missingProperty("fromCellId", "from_cell_id",
                reader),
        toLocationId = toLocationId ?: throw Util.missingProperty("toLocationId", "to_location_id",
                reader),
        toCellId = toCellId ?: throw Util.missingProperty("toCellId", "to_cell_id", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
        comment = comment!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          MoveRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // comment is null on this path, and bit 5 still set in mask0 makes the defaults constructor
      // use the parameter's default instead; the trailing null fills the marker parameter, and
      // missing ids or items still throw before the call.
      return localConstructor.newInstance(
        fromLocationId ?: throw Util.missingProperty("fromLocationId", "from_location_id",
                reader),
        fromCellId ?: throw Util.missingProperty("fromCellId", "from_cell_id", reader),
        toLocationId ?: throw Util.missingProperty("toLocationId", "to_location_id", reader),
        toCellId ?: throw Util.missingProperty("toCellId", "to_cell_id", reader),
        items ?: throw Util.missingProperty("items", "items", reader),
        comment,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all six keys, comment included, using the same names as options so the output reads
   * back.
   */
  override fun toJson(writer: JsonWriter, value_: MoveRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from_location_id")
    longAdapter.toJson(writer, value_.fromLocationId)
    writer.name("from_cell_id")
    longAdapter.toJson(writer, value_.fromCellId)
    writer.name("to_location_id")
    longAdapter.toJson(writer, value_.toLocationId)
    writer.name("to_cell_id")
    longAdapter.toJson(writer, value_.toCellId)
    writer.name("items")
    listOfMoveItemAdapter.toJson(writer, value_.items)
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
