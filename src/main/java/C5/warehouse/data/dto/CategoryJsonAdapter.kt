/*
 * Maps Category to and from a JSON object with "id" and "name". fromJson gathers both values into
 * nullable locals while walking the object, skips unknown keys, and builds Category only after
 * endObject, once both keys were present and non-null. toJson writes id and then name, using a
 * primitive long adapter for id and a string adapter for name.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Category>() {
    /**
     * The list order fixes the selectName results: 0 is id and 1 is name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Category").append(')') }

    override fun fromJson(reader: JsonReader): Category {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, since values are only collected here and the Category is
            // built after the loop.
            when (reader.selectName(options)) {
                 -1 -> {
                    // An unrecognised key is dropped together with its value, which may be a
                    // nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                 // A JSON null for id throws here, so a present but null id is reported
                 // differently from a missing one.
                 0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)

                 1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                        "name", reader)

            }
        }
        reader.endObject()
        // For example, {"name":"x"} reaches this point with id still null and throws
        // missingProperty for id.
        return Category(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        // The null check comes before beginObject, so nothing is written when value is null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
