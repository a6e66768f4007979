/*
 * Reads and writes SystemInfo as JSON with Moshi, including its five constructor parameters that
 * have default values. fromJson collects values into locals and records in mask0 which of those
 * defaulted parameters were seen. When all five are present, it calls the constructor directly.
 * Otherwise it calls the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef, so that absent fields take their defaults.
 */
package C5.warehouse.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SystemInfo>() {
  /**
   * Index order must match the when branches in fromJson, and each defaulted parameter clears the
   * mask bit at its own index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("host", "port", "hostname",
      "current_ip", "protocol", "ssl_enabled", "cert_exists", "http_url", "https_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "host")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "port")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currentIp")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "sslEnabled")

  @Volatile
  private var constructorRef: Constructor<SystemInfo>? = null

  /**
   * A capacity of 32 is the length of GeneratedJsonAdapter(SystemInfo), which is 21 + 10 + 1
   * characters.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SystemInfo").append(')') }

  override fun fromJson(reader: JsonReader): SystemInfo {
    // These are seeded with false, the same value as their defaults. When their keys are missing,
    // the mask still sends construction through the defaults constructor.
    var sslEnabled: Boolean? = false
    var certExists: Boolean? = false
    reader.beginObject()
    // A set bit means the parameter was absent and keeps its default value.
    var mask0 = -1
    var host: String? = null
    var port: Int? = null
    var hostname: String? = null
    var currentIp: String? = null
    var protocol: String? = null
    var httpUrl: String? = null
    var httpsUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // These are required non-null fields, so a JSON null fails here, naming both the property
        // and the JSON key.
        0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
            reader)
        1 -> port = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
        2 -> hostname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hostname",
            "hostname", reader)
        3 -> {
          currentIp = nullableStringAdapter.fromJson(reader)
          // -9 is ~8, which clears bit 3, the position of currentIp. The later branches clear bits
          // 5 to 8 the same way, with -33, -65, -129 and -257.
          mask0 = mask0 and -9
        }
        4 -> protocol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protocol",
            "protocol", reader)
        5 -> {
          sslEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sslEnabled",
              "ssl_enabled", reader)
          mask0 = mask0 and -33
        }
        6 -> {
          certExists = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("certExists",
              "cert_exists", reader)
          mask0 = mask0 and -65
        }
        7 -> {
          httpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpUrl",
              "http_url", reader)
          mask0 = mask0 and -129
        }
        8 -> {
          httpsUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpsUrl",
              "https_url", reader)
          mask0 = mask0 and -257
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -489 is ~488, and 488 = 8 + 32 + 64 + 128 + 256, so equality means every defaulted parameter
    // was present. Each !! below holds because a bit is cleared only after a non-null value was
    // read.
    if (mask0 == -489) {
      return SystemInfo(
          host = host ?: throw Util.missingProperty("host", "host", reader),
          port = port ?: throw Util.missingProperty("port", "port", reader),
          hostname = hostname ?: throw Util.missingProperty("hostname", "hostname", reader),
          currentIp = currentIp,
          protocol = protocol ?: throw Util.missingProperty("protocol", "protocol", reader),
          sslEnabled = sslEnabled!!,
          certExists = certExists!!,
          httpUrl = httpUrl!!,
          httpsUrl = httpsUrl!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter list is the nine properties in declaration order, followed by the Int
        // bitmask and the marker type, and it must match SystemInfo's declaration.
        localConstructor = SystemInfo::class.java.getDeclaredConstructor(String::class.java, 
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, 
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, 
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // For example, JSON without cert_exists leaves bit 6 set, so mask0 is ~424 = -425. The
      // constructor then ignores the passed false and applies the default for certExists, and null
      // fills the marker slot.
      return localConstructor.newInstance(
          host ?: throw Util.missingProperty("host", "host", reader),
          port ?: throw Util.missingProperty("port", "port", reader),
          hostname ?: throw Util.missingProperty("hostname", "hostname", reader),
          currentIp,
          protocol ?: throw Util.missingProperty("protocol", "protocol", reader),
          sslEnabled,
          certExists,
          httpUrl,
          httpsUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Output order is fixed and does not depend on the order in which the keys were read.
   */
  override fun toJson(writer: JsonWriter, value_: SystemInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("port")
    intAdapter.toJson(writer, value_.port)
    writer.name("hostname")
    stringAdapter.toJson(writer, value_.hostname)
    writer.name("current_ip")
    nullableStringAdapter.toJson(writer, value_.currentIp)
    writer.name("protocol")
    stringAdapter.toJson(writer, value_.protocol)
    writer.name("ssl_enabled")
    booleanAdapter.toJson(writer, value_.sslEnabled)
    writer.name("cert_exists")
    booleanAdapter.toJson(writer, value_.certExists)
    writer.name("http_url")
    stringAdapter.toJson(writer, value_.httpUrl)
    writer.name("https_url")
    stringAdapter.toJson(writer, value_.httpsUrl)
    writer.endObject()
  }
}
