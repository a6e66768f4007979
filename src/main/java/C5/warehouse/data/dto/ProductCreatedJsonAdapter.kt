/*
 * Converts ProductCreated to and from a JSON object with the keys id, sku and name. Reading fills
 * three nullable locals as the keys arrive in any order, and only then builds the object, so a key
 * given as JSON null and a key left out fail with different errors. Writing emits the same three
 * keys in a fixed order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductCreatedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductCreated>() {

    /**
     * selectName returns a key's position in this list, so branches 0, 1 and 2 in fromJson depend
     * on this order staying as it is.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "sku", "name")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sku")

    override fun toString(): String = "GeneratedJsonAdapter(ProductCreated)"

    override fun fromJson(reader: JsonReader): ProductCreated {
        var id: Long? = null
        var sku: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit null throws instead
                // of being stored.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Keys not in options give -1 and are skipped together with their values, so
                    // extra fields in the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        reader.endObject()

        return ProductCreated(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductCreated?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
