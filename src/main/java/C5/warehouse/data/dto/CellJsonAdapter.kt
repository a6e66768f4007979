/*
 * Converts Cell to and from JSON. Because every Cell property has a default, fromJson records
 * which of the eight keys it saw in a bit mask. When all eight keys are present it calls the
 * constructor directly. Otherwise it calls Cell's synthetic defaults constructor through
 * reflection and passes the mask, so unseen properties take their declared defaults. That
 * constructor is looked up once and cached. toJson always writes all eight keys in declaration
 * order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CellJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Cell>() {
    /**
     * Each key's index here is also its bit in the mask (index i clears bit 1 shl i), so this
     * order, the when branches and the constructor arguments must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "address",
            "barcode", "location_id", "location", "location_name", "section_id")

    /**
     * A boxed long adapter, so JSON null is accepted for id and section_id.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "address")

    /**
     * A primitive long adapter used only for location_id, whose property is a non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "locationId")

    /**
     * Holds the reflective constructor so later calls skip getDeclaredConstructor; a concurrent
     * first call may look it up twice, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Cell>? = null

    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Cell").append(')') }

    override fun fromJson(reader: JsonReader): Cell {
        var id: Long? = null
        var code: String? = null
        var address: String? = null
        var barcode: String? = null
        // Starts at 0L rather than null because this slot is a primitive long in the reflective
        // call, where null cannot be passed; when its bit stays set, the constructor uses the
        // declared default instead.
        var locationId: Long? = 0L
        var location: String? = null
        var locationName: String? = null
        var sectionId: Long? = null
        // -1 sets every bit, meaning "use the default"; each key read clears its own bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                 0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    // Nullable fields clear their bit even when the JSON value is null, so an
                    // explicit null is passed through instead of the default.
                    mask = mask and 1.inv()
                }

                 1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                 2 -> {
                    // address is non-null in Cell, so a JSON null throws here instead of falling
                    // back to the empty-string default.
                    address = stringAdapter.fromJson(reader) ?: throw unexpectedNull("address",
                        "address", reader)

                    mask = mask and 4.inv()
                }

                 3 -> {
                    barcode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                 4 -> {
                    locationId = longAdapter.fromJson(reader) ?: throw unexpectedNull("locationId",
                        "location_id", reader)

                    mask = mask and 16.inv()
                }

                 5 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                 6 -> {
                    locationName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                 7 -> {
                    sectionId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

            }
        }
        reader.endObject()
        // With all eight low bits cleared the mask equals 0xffffff00, so every key was read and no
        // default is needed.
        if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are provided, evaluate the constructor directly.
            @Suppress("UNCHECKED_CAST")
            return Cell(
                id = id,
                code = code,
                address = address as String,
                barcode = barcode,
                locationId = locationId as Long,
                location = location,
                locationName = locationName,
                sectionId = sectionId
            )
        }
        // Reflection inserts all the default values, but we must wrap the primitive types manually to
        // pass that and MARKER in the constructor call
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
                    Cell::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
            also { this.constructorRef = it }
        // For example, JSON with only "address" and "location_id" clears bits 2 and 4 and leaves
        // the low byte 0xEB; the constructor then supplies defaults for the six properties whose
        // bits remain set and ignores their null or 0L arguments.
        return localConstructor.newInstance(
            /* id */ id,
            /* code */ code,
            /* address */ address,
            /* barcode */ barcode,
            /* locationId */ locationId,
            /* location */ location,
            /* locationName */ locationName,
            /* sectionId */ sectionId,
            /* mask */ mask,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Null properties still go through the nullable adapters, so whether their keys show up as
     * null depends on the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value: Cell?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("barcode")
        nullableStringAdapter.toJson(writer, value.barcode)
        writer.name("location_id")
        longAdapter.toJson(writer, value.locationId)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("location_name")
        nullableStringAdapter.toJson(writer, value.locationName)
        writer.name("section_id")
        nullableLongAdapter.toJson(writer, value.sectionId)
        writer.endObject()
    }
}
