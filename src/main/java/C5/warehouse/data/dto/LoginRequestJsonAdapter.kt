/*
 * Reads and writes LoginRequest as a two-key JSON object through Moshi, using one String adapter
 * for both keys. Since neither property has a default, fromJson always calls the constructor
 * directly and needs no mask or reflection.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("login", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "login")

    /**
     * Capacity 34 is the exact result length: 21 characters for the prefix and opening
     * parenthesis, 12 for LoginRequest, and 1 for the closing one.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LoginRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginRequest {
        var login: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null login or password throws immediately; a key left out throws
                // missingProperty after endObject, and any unknown key is skipped.
                0 -> login = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("login", "login", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginRequest(
            login = login ?: throw Util.missingProperty("login", "login", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    /**
     * A null value must be caught by nullSafe before this; otherwise both keys are written, login
     * first.
     */
    override fun toJson(writer: JsonWriter, value: LoginRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("login")
        stringAdapter.toJson(writer, value.login)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
