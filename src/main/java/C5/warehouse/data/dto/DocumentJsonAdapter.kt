/*
 * Reads and writes Document as a JSON object through Moshi, with the key created_at standing for
 * createdAt. fromJson gathers known keys into locals and skips the rest. It then builds the
 * Document directly, or, when contractor or created_at was absent, through the Kotlin defaults
 * constructor, which is found by reflection and kept in constructorRef. toJson writes the six keys
 * in a fixed order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Document>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "status",
        "contractor", "created_at", "items")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "contractor")

    private val listOfDocumentItemAdapter: JsonAdapter<List<DocumentItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DocumentItem::class.java),
        emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<Document>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Document").append(')')
    }

    override fun fromJson(reader: JsonReader): Document {
        var id: Long? = null
        var type: String? = null
        var status: String? = null
        var contractor: String? = null
        var createdAt: String? = null
        var items: List<DocumentItem>? = null
        // Bits of mask0 match constructor parameters by position, and all start set; clearing bit
        // 3 (contractor) or bit 4 (createdAt) records that the value came from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key that is present with a null value fails here, while one never
                // seen fails later with missingProperty. A repeated key overwrites the earlier
                // value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                3 -> {
                    contractor = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is kept rather
                    // than replaced by the default.
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> items = listOfDocumentItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is -1 with bits 3 and 4 cleared, so this direct call happens only when both
        // optional keys appeared. JSON lacking created_at leaves mask0 at 0xfffffff7 and takes the
        // reflective branch.
        if (mask0 == 0xffffffe7.toInt()) {
            return Document(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                contractor = contractor,
                createdAt = createdAt,
                items = items ?: throw Util.missingProperty("items", "items", reader)
            )
        } else {
            // The parameter types are the six properties, then the Int mask and the marker type;
            // after the first lookup the cached Constructor is reused.
            val localConstructor: Constructor<Document> = this.constructorRef ?:
                Document::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Each bit still set in mask0 makes the constructor use its default for that parameter
            // instead of the null passed here.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                contractor,
                createdAt,
                items ?: throw Util.missingProperty("items", "items", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Document?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("contractor")
        // Whether a null here shows up as a JSON null or is left out together with its name
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.contractor)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("items")
        listOfDocumentItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
