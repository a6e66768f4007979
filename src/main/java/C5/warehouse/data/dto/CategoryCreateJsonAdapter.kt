/*
 * Reads and writes CategoryCreate as a JSON object whose only key is "name", with one shared
 * string adapter. fromJson skips any other key and throws if "name" is absent or null. toJson
 * always writes that one key inside an object.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class CategoryCreateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryCreate>() {
    /**
     * Index 0 from selectName stands for "name", and every other key is reported as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("CategoryCreate").append(')') }

    public override fun fromJson(reader: JsonReader): CategoryCreate {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The loop keeps the last value if "name" appears more than once, because each match
            // overwrites the local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here, which keeps CategoryCreate.name non-null.
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                        reader)

            }
        }
        reader.endObject()
        // If the object had no "name" key at all, for example {}, this throws missingProperty
        // rather than returning a category with an empty name.
        return CategoryCreate(
            name = name ?: throw missingProperty("name", "name", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: CategoryCreate?) {
        // Nullable writes need the adapter wrapped with nullSafe(); called directly, this adapter
        // throws on null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
