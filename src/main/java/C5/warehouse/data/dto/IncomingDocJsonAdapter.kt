/*
 * Reads and writes IncomingDoc as a JSON object through Moshi, with created_at, total_qty and
 * total_pending standing for the camelCase properties. fromJson collects known keys into locals
 * and skips unknown ones. If all four optional keys appeared, it calls the constructor directly.
 * Otherwise it calls the Kotlin defaults constructor, which is looked up by reflection and cached
 * in constructorRef, so missing keys get the defaults declared on IncomingDoc.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IncomingDocJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IncomingDoc>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contractor",
        "created_at", "status", "total_qty", "total_pending")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "contractor")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")

    /**
     * Shared by total_qty and total_pending; a JSON null for either is an error, not a fallback to
     * 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "totalQty")

    @Volatile
    private var constructorRef: Constructor<IncomingDoc>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("IncomingDoc").append(')')
    }

    override fun fromJson(reader: JsonReader): IncomingDoc {
        var id: Long? = null
        var contractor: String? = null
        var createdAt: String? = null
        var status: String? = null
        // Starting at 0 gives the reflective call a non-null Int to pass; when the key is absent
        // its mask bit stays set and the constructor's default is used instead.
        var totalQty: Int? = 0
        var totalPending: Int? = 0
        // Bits 1, 2, 4 and 5 track contractor, createdAt, totalQty and totalPending; bits 0 and 3
        // belong to the required id and status and stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // As with status, a null value throws here, while an absent key throws only after
                // the object ends.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    contractor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> {
                    totalQty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalQty", "total_qty", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    totalPending = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPending", "total_pending", reader)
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
        // 0xffffffc9 is -1 with bits 1, 2, 4 and 5 cleared, meaning every optional key was read.
        // With {"id":1,"status":"open","total_qty":5}, mask0 ends as 0xffffffef, so the reflective
        // branch runs and contractor, createdAt and totalPending become null, null and 0.
        if (mask0 == 0xffffffc9.toInt()) {
            return IncomingDoc(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                contractor = contractor,
                createdAt = createdAt,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                totalQty = totalQty!!,
                totalPending = totalPending!!
            )
        } else {
            // Three Int slots follow the four leading types: totalQty, totalPending, then the
            // mask. The last type is the marker that the defaults constructor takes.
            val localConstructor: Constructor<IncomingDoc> = this.constructorRef ?:
                IncomingDoc::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                contractor,
                createdAt,
                status ?: throw Util.missingProperty("status", "status", reader),
                totalQty,
                totalPending,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IncomingDoc?) {
        // Null must be handled by wrapping with nullSafe; past this check the method writes a
        // complete object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("contractor")
        nullableStringAdapter.toJson(writer, value.contractor)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("total_qty")
        intAdapter.toJson(writer, value.totalQty)
        writer.name("total_pending")
        intAdapter.toJson(writer, value.totalPending)
        writer.endObject()
    }
}
