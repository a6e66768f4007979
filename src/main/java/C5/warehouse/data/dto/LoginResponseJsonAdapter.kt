/*
 * Converts between JSON objects and LoginResponse values for Moshi, mapping snake_case keys such
 * as access_token onto the Kotlin properties. fromJson reads the object in one pass, keeps each
 * field in a nullable local, and records in a bitmask whether the defaulted full_name key
 * appeared. That mask then decides which constructor builds the result. toJson writes all five
 * keys in a fixed order. The reflected defaults constructor is looked up on first need and cached
 * in a volatile field that later calls share.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
  /**
   * Key order fixes the indexes selectName returns, so 0 is access_token and 4 is full_name;
   * reordering here breaks the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "token_type",
      "role", "login", "full_name")

  /**
   * One String adapter serves all five properties, since each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  @Volatile
  private var constructorRef: Constructor<LoginResponse>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  public override fun fromJson(reader: JsonReader): LoginResponse {
    var accessToken: String? = null
    var tokenType: String? = null
    var role: String? = null
    var login: String? = null
    var fullName: String? = null
    // Each cleared bit marks a parameter with a default value that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key outside options yields -1 and is skipped with its value; a known key holding JSON
      // null throws instead of falling back to a default.
      when (reader.selectName(options)) {
        0 -> {
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
              "access_token", reader)
        }
        1 -> {
          tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
              "token_type", reader)
        }
        2 -> {
          role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
              reader)
        }
        3 -> {
          login = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("login", "login",
              reader)
        }
        4 -> {
          fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
              "full_name", reader)
          // Clears bit 4 (0x10), matching fullName's place as the fifth constructor parameter.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when full_name was read, e.g. -1 and 0xffffffef gives 0xffffffef, so every value
    // is known, the plain constructor applies and fullName!! cannot fail.
    if (mask0 == 0xffffffef.toInt()) {
      return LoginResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
        role = role ?: throw Util.missingProperty("role", "role", reader),
        login = login ?: throw Util.missingProperty("login", "login", reader),
        fullName = fullName!!
      )
    } else {
      // Otherwise full_name was absent and mask -1 keeps bit 4 set, telling the Kotlin defaults
      // constructor to ignore the null passed for fullName and use the empty string; the trailing
      // null fills its marker parameter.
      val localConstructor: Constructor<LoginResponse> = this.constructorRef ?:
          LoginResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
          tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
          role ?: throw Util.missingProperty("role", "role", reader),
          login ?: throw Util.missingProperty("login", "login", reader),
          fullName,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: LoginResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.name("role")
    stringAdapter.toJson(writer, value_.role)
    writer.name("login")
    stringAdapter.toJson(writer, value_.login)
    writer.name("full_name")
    stringAdapter.toJson(writer, value_.fullName)
    writer.endObject()
  }
}
