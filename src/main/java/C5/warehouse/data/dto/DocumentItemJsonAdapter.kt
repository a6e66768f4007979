/*
 * Converts DocumentItem values to and from JSON, with accepted_qty as the only optional key.
 * Reading stores each known key in a local and skips unknown keys. A bit mask records whether
 * accepted_qty was seen. When accepted_qty is present, the normal constructor runs. When it is
 * absent, reading goes through Kotlin's synthetic default-argument constructor, which is found by
 * reflection once and cached, so the data class's own default applies. Writing emits all seven
 * keys in a fixed order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DocumentItemJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("item_id", "product_id", "sku",
      "name", "qty", "accepted_qty", "pending")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "itemId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sku")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "qty")

  /**
   * The cached reflective constructor is volatile so that a lookup stored by one thread is seen by
   * others; two racing first calls only repeat an equivalent lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DocumentItem>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DocumentItem").append(')') }

  override fun fromJson(reader: JsonReader): DocumentItem {
    var itemId: Long? = null
    var productId: Long? = null
    var sku: String? = null
    var name: String? = null
    var qty: Int? = null
    var acceptedQty: Int = 0
    var pending: Int? = null
    // Each set bit asks the default constructor to use that parameter's default, and all bits
    // start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> itemId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "item_id",
            reader)
        1 -> productId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        2 -> sku = nullableStringAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        4 -> qty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qty", "qty", reader)
        5 -> {
          acceptedQty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acceptedQty",
              "accepted_qty", reader)
          // Clears bit 5, the position of acceptedQty among the constructor parameters, which
          // marks it as supplied.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> pending = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending",
            "pending", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when acceptedQty was read. For example,
    // {"item_id":1,"product_id":2,"qty":5,"pending":5} leaves mask0 at -1 and takes the reflective
    // branch.
    if (mask0 == 0xffffffdf.toInt()) {
      return DocumentItem(
          itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
          productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
          sku = sku,
          name = name,
          qty = qty ?: throw Util.missingProperty("qty", "qty", reader),
          acceptedQty = acceptedQty,
          pending = pending ?: throw Util.missingProperty("pending", "pending", reader)
      )
    } else {
      // The parameter types list the seven properties, then the int mask and the marker type that
      // the synthetic constructor takes.
      val localConstructor: Constructor<DocumentItem> = this.constructorRef ?:
          DocumentItem::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing mask and null marker select default handling, and missing required keys still
      // throw before the call.
      return localConstructor.newInstance(
          itemId ?: throw Util.missingProperty("itemId", "item_id", reader),
          productId ?: throw Util.missingProperty("productId", "product_id", reader),
          sku,
          name,
          qty ?: throw Util.missingProperty("qty", "qty", reader),
          acceptedQty,
          pending ?: throw Util.missingProperty("pending", "pending", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DocumentItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item_id")
    longAdapter.toJson(writer, value_.itemId)
    writer.name("product_id")
    longAdapter.toJson(writer, value_.productId)
    writer.name("sku")
    nullableStringAdapter.toJson(writer, value_.sku)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("qty")
    intAdapter.toJson(writer, value_.qty)
    writer.name("accepted_qty")
    intAdapter.toJson(writer, value_.acceptedQty)
    writer.name("pending")
    intAdapter.toJson(writer, value_.pending)
    writer.endObject()
  }
}
