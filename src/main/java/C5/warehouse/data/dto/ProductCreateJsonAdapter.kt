/*
 * Converts ProductCreate to and from JSON objects for Moshi, using one delegate adapter per value
 * type. fromJson reads keys in any order and records in a bitmask which defaulted parameters
 * appeared. It then builds the object through the primary constructor when all of them appeared,
 * and otherwise through Kotlin's default-arguments constructor, which is found by reflection once
 * and cached. toJson writes all seventeen keys in a fixed order.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProductCreateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductCreate>() {

    /**
     * Key order fixes the index selectName returns, from 0 for name to 16 for stock_policy, and
     * fromJson's branches depend on it, so a new key needs the matching index and branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "full_name", "sku", "category_id", "unit", "unit_okei", "barcode", "price", "weight", "volume", "min_stock", "vat_rate", "tnved_code", "country_origin", "manufacturer", "description", "stock_policy")

    /**
     * One String adapter serves all eleven string properties; the last argument only names the
     * property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Built for the boxed Long type so that a JSON null decodes to null instead of failing, which
     * is what lets category_id be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "categoryId")

    /**
     * Shared by price, weight, volume and vat_rate.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "minStock")

    /**
     * Holds the cached default-arguments constructor; Volatile makes a value set by one thread
     * visible to others, and a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProductCreate>? = null

    /**
     * The capacity 35 equals the length of the resulting text, 21 + 13 + 1 characters, so the
     * builder never grows.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ProductCreate").append(')')
    }

    /**
     * Locals start null or zero and are filled as keys arrive; a required value that is absent or
     * null throws a JsonDataException carrying the reader path.
     */
    override fun fromJson(reader: JsonReader): ProductCreate = reader.let { reader ->
        @Suppress("UNCHECKED_CAST")
        var price: Double? = 0.0
        @Suppress("UNCHECKED_CAST")
        var weight: Double? = 0.0
        @Suppress("UNCHECKED_CAST")
        var volume: Double? = 0.0
        @Suppress("UNCHECKED_CAST")
        var minStock: Int? = 0
        // These five primitive values start as non-null zeros because the reflective constructor
        // cannot unbox null into a double or int; when the key is missing, its still-set mask bit
        // makes the constructor take the declared default, so vat_rate becomes 20.0, not 0.0.
        @Suppress("UNCHECKED_CAST")
        var vatRate: Double? = 0.0
        reader.beginObject()
        // All 32 bits start set, and reading a defaulted parameter clears its bit, parameter i at
        // bit i; bit 0 (name, no default) never changes.
        var mask0 = -1
        var name: String? = null
        var fullName: String? = null
        var sku: String? = null
        var categoryId: Long? = null
        var unit: String? = null
        var unitOkei: String? = null
        var barcode: String? = null
        var tnvedCode: String? = null
        var countryOrigin: String? = null
        var manufacturer: String? = null
        var description: String? = null
        var stockPolicy: String? = null
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for an unmatched key, which it
            // leaves unconsumed.
            when (reader.selectName(options)) {
                // name clears no mask bit, since it has no default and must be present.
                0 -> {
                    // name
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                }
                1 -> {
                    // full_name
                    fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
                        "full_name", reader)
                    // 0xfffffffd clears bit 1, the fullName position; a JSON null throws above and
                    // never reaches this line.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // sku
                    sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku",
                        reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // category_id
                    categoryId = nullableLongAdapter.fromJson(reader)
                    // Unlike the other keys, an explicit null is accepted here and still clears
                    // bit 3, so it counts as supplied.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // unit
                    unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
                        reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // unit_okei
                    unitOkei = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitOkei",
                        "unit_okei", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // barcode
                    barcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcode",
                        "barcode", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // price
                    price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
                        reader)
                    // Example: a body holding only name and price leaves mask0 at 0xffffff7f,
                    // which fails the full-read test below and takes the reflective path with
                    // price as read.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // weight
                    weight = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
                        "weight", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // volume
                    volume = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume",
                        "volume", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // min_stock
                    minStock = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minStock",
                        "min_stock", reader)
                    // min_stock is read as Int, so a fractional number such as 2.5 makes
                    // intAdapter throw.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // vat_rate
                    vatRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vatRate",
                        "vat_rate", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // tnved_code
                    tnvedCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tnvedCode",
                        "tnved_code", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // country_origin
                    countryOrigin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryOrigin",
                        "country_origin", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // manufacturer
                    manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manufacturer",
                        "manufacturer", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // description
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    // stock_policy
                    stockPolicy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stockPolicy",
                        "stock_policy", reader)
                    // stock_policy is the last key, at bit 16, so bits 17 to 31 stay set on every
                    // path.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects or arrays included, so
                    // unknown keys never fail decoding.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffe0001 is -1 with bits 1 to 16 cleared, meaning all sixteen defaulted keys were
        // present; only then do the non-null assertions below hold.
        if (mask0 == 0xfffe0001.toInt()) {
            // Every parameter with a default was read, so the primary constructor is called directly.
            @Suppress("UNCHECKED_CAST")
            return ProductCreate(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                fullName = fullName!!,
                sku = sku!!,
                categoryId = categoryId,
                unit = unit!!,
                unitOkei = unitOkei!!,
                barcode = barcode!!,
                price = price!!,
                weight = weight!!,
                volume = volume!!,
                minStock = minStock!!,
                vatRate = vatRate!!,
                tnvedCode = tnvedCode!!,
                countryOrigin = countryOrigin!!,
                manufacturer = manufacturer!!,
                description = description!!,
                stockPolicy = stockPolicy!!
            )
        } else {
            // Defaults are filled in by the synthetic constructor that takes the mask.
            val localConstructor: Constructor<ProductCreate> = this.constructorRef
                ?: ProductCreate::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, Double::class.java, Double::class.java, Double::class.java, Int::class.java,
                    Double::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // mask0 is passed so each still-set bit makes the constructor replace that argument
            // with its default, and null fills the DefaultConstructorMarker slot; name is checked
            // first because it has no default.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                fullName,
                sku,
                categoryId,
                unit,
                unitOkei,
                barcode,
                price,
                weight,
                volume,
                minStock,
                vatRate,
                tnvedCode,
                countryOrigin,
                manufacturer,
                description,
                stockPolicy,
                mask0,
                null
            )
        }
    }

    /**
     * Emits each property under its JSON key in the same order as options, defaulted values
     * included.
     */
    override fun toJson(writer: JsonWriter, value_: ProductCreate?) {
        if (value_ == null) {
            // A null value is rejected rather than written as JSON null; callers that need null
            // use the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("full_name")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("category_id")
        // A null categoryId goes through the null-safe Long adapter as a JSON null, and Moshi's
        // writer then drops the key unless serializeNulls is enabled.
        nullableLongAdapter.toJson(writer, value_.categoryId)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("unit_okei")
        stringAdapter.toJson(writer, value_.unitOkei)
        writer.name("barcode")
        stringAdapter.toJson(writer, value_.barcode)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("weight")
        doubleAdapter.toJson(writer, value_.weight)
        writer.name("volume")
        doubleAdapter.toJson(writer, value_.volume)
        writer.name("min_stock")
        intAdapter.toJson(writer, value_.minStock)
        writer.name("vat_rate")
        doubleAdapter.toJson(writer, value_.vatRate)
        writer.name("tnved_code")
        stringAdapter.toJson(writer, value_.tnvedCode)
        writer.name("country_origin")
        stringAdapter.toJson(writer, value_.countryOrigin)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("stock_policy")
        stringAdapter.toJson(writer, value_.stockPolicy)
        writer.endObject()
    }
}
