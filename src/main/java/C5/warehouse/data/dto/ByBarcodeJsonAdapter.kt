/*
 * Converts ByBarcode to and from a JSON object with the keys "id", "sku" and "name" using Moshi's
 * streaming reader and writer. fromJson reads the keys in any order into nullable locals, skips
 * keys it does not know, and builds the object only after the closing brace, once all three keys
 * have been seen. toJson writes the three keys back in a fixed order. The id uses a primitive long
 * adapter, and sku and name share one string adapter.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ByBarcodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ByBarcode>() {
    /**
     * selectName returns a key's position in this list, so 0 is id, 1 is sku and 2 is name;
     * reordering the list means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sku", "name")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sku")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ByBarcode").append(')') }

    override fun fromJson(reader: JsonReader): ByBarcode {
        var id: Long? = null
        var sku: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and both skipName and skipValue are needed to step past the
            // whole pair before the next key is read.
            when (reader.selectName(options)) {
                 -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                 // A JSON null for a present key fails at once through unexpectedNull, which names
                 // both the Kotlin property and the JSON key, so null never reaches the
                 // constructor.
                 0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

                 1 -> sku = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sku", "sku",
                        reader)

                 2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                        "name", reader)

            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and missingProperty throws instead of
        // building a partial object.
        return ByBarcode(
            id = id ?: throw missingProperty("id", "id", reader),
            sku = sku ?: throw missingProperty("sku", "sku", reader),
            name = name ?: throw missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ByBarcode?) {
        // A null value is rejected rather than written as JSON null, and the message points
        // callers to nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
