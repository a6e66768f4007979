/*
 * Reads and writes Product as a JSON object whose snake_case keys map to the twenty constructor
 * parameters. fromJson collects each key into a local and clears one bit of mask0 for every
 * defaulted parameter it sees. It then builds the result in one of two ways: a direct constructor
 * call when every such parameter arrived, or otherwise the Kotlin default-arguments constructor,
 * found by reflection and cached in constructorRef, which fills in the missing ones. id, sku and
 * name have no mask bit and are required on both paths. toJson emits the fields in one fixed key
 * order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {

    @Volatile
    private var constructorRef: Constructor<Product>? = null

    /**
     * The index of a key here is both the value selectName returns and the bit number cleared in
     * mask0, so reordering the keys breaks both the when branches and the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "sku", "name", "full_name", "unit", "unit_okei",
        "barcode", "price", "category", "category_id", "stock", "weight", "volume",
        "min_stock", "vat_rate", "description", "pending_qty", "manufacturer",
        "tnved_code", "country_origin"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sku")
    /**
     * barcode and category are read through this adapter with no null check, so a JSON null is
     * stored as null; the other strings go through stringAdapter followed by unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "barcode")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "price")
    /**
     * javaObjectType gives the boxed Long so that categoryId can hold null, while longAdapter uses
     * the primitive type because id cannot be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "categoryId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "stock")

    override fun fromJson(reader: JsonReader): Product {
        var id: Long? = null
        var sku: String? = null
        var name: String? = null
        var fullName: String? = null
        var unit: String? = null
        var unitOkei: String? = null
        var barcode: String? = null
        // Primitive locals start at zero only as placeholders; when a key is absent its mask bit
        // stays set and the constructor ignores this value and uses the default.
        var price = 0.0
        var category: String? = null
        var categoryId: Long? = null
        var stock = 0
        var weight = 0.0
        var volume = 0.0
        var minStock = 0
        var vatRate = 0.0
        var description: String? = null
        var pendingQty = 0
        var manufacturer: String? = null
        var tnvedCode: String? = null
        var countryOrigin: String? = null
        // Each cleared bit marks a defaulted parameter whose value was read from JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id, sku and name clear no bit because they have no default, and their absence is
                // only caught after the loop by missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> {
                    fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "full_name", reader)
                    // 0xfffffff7 is all ones except bit 3, which matches key index 3; each later
                    // branch clears the bit equal to its own index.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    unitOkei = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitOkei", "unit_okei", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // An explicit null here is kept and still clears the bit, so the result holds
                    // null rather than the default.
                    barcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    categoryId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    stock = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stock", "stock", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    weight = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    volume = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "volume", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    minStock = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minStock", "min_stock", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    vatRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vatRate", "vat_rate", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // description is read as non-null, so a JSON null throws even though the key
                    // itself may be left out.
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    pendingQty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendingQty", "pending_qty", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manufacturer", "manufacturer", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    tnvedCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tnvedCode", "tnved_code", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    countryOrigin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryOrigin", "country_origin", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed name and value together, so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfff00007 has bits 0 to 2 and 20 to 31 set and bits 3 to 19 clear, which happens only
        // when all seventeen defaulted keys were read. For example, a payload missing only
        // vat_rate leaves bit 14 set, giving 0xfff04007, so the reflective path runs instead. On
        // this path the as String casts hold, because each of those locals was given a non-null
        // value before its bit was cleared.
        if (mask0 == 0xfff00007.toInt()) {
            // All parameters with defaults were present, so the constructor is called directly
            return Product(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                fullName = fullName as String,
                unit = unit as String,
                unitOkei = unitOkei as String,
                barcode = barcode,
                price = price,
                category = category,
                categoryId = categoryId,
                stock = stock,
                weight = weight,
                volume = volume,
                minStock = minStock,
                vatRate = vatRate,
                description = description as String,
                pendingQty = pendingQty,
                manufacturer = manufacturer as String,
                tnvedCode = tnvedCode as String,
                countryOrigin = countryOrigin as String
            )
        }

        // Missing parameters fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<Product> = this.constructorRef
            ?: Product::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
                String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // The lookup above asks for the twenty parameter types followed by an Int mask and the
        // DefaultConstructorMarker type, which is the signature Kotlin gives a constructor with
        // default arguments. A set mask bit makes it compute that parameter's default instead of
        // using the value passed in, and the marker argument is passed as null. For example, with
        // only id, sku, name and price present, mask0 is 0xffffff7f, so every optional parameter
        // except price takes its default.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            sku ?: throw Util.missingProperty("sku", "sku", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            fullName,
            unit,
            unitOkei,
            barcode,
            price,
            category,
            categoryId,
            stock,
            weight,
            volume,
            minStock,
            vatRate,
            description,
            pendingQty,
            manufacturer,
            tnvedCode,
            countryOrigin,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, with the nullable adapters handling
        // barcode, category and category_id.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("full_name")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("unit_okei")
        stringAdapter.toJson(writer, value_.unitOkei)
        writer.name("barcode")
        nullableStringAdapter.toJson(writer, value_.barcode)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("category_id")
        nullableLongAdapter.toJson(writer, value_.categoryId)
        writer.name("stock")
        intAdapter.toJson(writer, value_.stock)
        writer.name("weight")
        doubleAdapter.toJson(writer, value_.weight)
        writer.name("volume")
        doubleAdapter.toJson(writer, value_.volume)
        writer.name("min_stock")
        intAdapter.toJson(writer, value_.minStock)
        writer.name("vat_rate")
        doubleAdapter.toJson(writer, value_.vatRate)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("pending_qty")
        intAdapter.toJson(writer, value_.pendingQty)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("tnved_code")
        stringAdapter.toJson(writer, value_.tnvedCode)
        writer.name("country_origin")
        stringAdapter.toJson(writer, value_.countryOrigin)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Product)"
}
