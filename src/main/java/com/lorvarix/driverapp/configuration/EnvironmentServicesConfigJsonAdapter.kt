/*
 * Converts EnvironmentServicesConfig to and from a JSON object, handing each of ten known keys to
 * a nested Moshi adapter fetched once at construction. fromJson records in a bitmask which keys it
 * read. When all ten keys are present it calls the primary constructor. Otherwise it calls a
 * cached reflective constructor that fills the absent fields from the class defaults.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnvironmentServicesConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EnvironmentServicesConfig>() {
  /**
   * The position of each key in this list is what selectName returns, and it must match the when
   * branch and the mask bit in fromJson. For example, cwsService is index 3 and clears bit 3.
   * Adding a key needs a new branch, a new bit and a changed -1024 check.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authService", "awsAuth",
      "comment", "cwsService", "evChargepointsService", "jobsService", "vehicleChecksService",
      "jobsAddOnService", "smartTireService", "testService")

  private val authServiceAdapter: JsonAdapter<AuthService> =
      moshi.adapter(AuthService::class.java, emptySet(), "authService")

  private val awsAuthAdapter: JsonAdapter<AwsAuth> =
      moshi.adapter(AwsAuth::class.java, emptySet(), "awsAuth")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  private val cwsServiceAdapter: JsonAdapter<CwsService> =
      moshi.adapter(CwsService::class.java, emptySet(), "cwsService")

  private val evChargepointsServiceAdapter: JsonAdapter<EvChargepointsService> =
      moshi.adapter(EvChargepointsService::class.java, emptySet(), "evChargepointsService")

  private val jobsServiceAdapter: JsonAdapter<JobsService> =
      moshi.adapter(JobsService::class.java, emptySet(), "jobsService")

  private val vehicleChecksServiceAdapter: JsonAdapter<VehicleChecksService> =
      moshi.adapter(VehicleChecksService::class.java, emptySet(), "vehicleChecksService")

  private val jobsAddOnServiceAdapter: JsonAdapter<JobsAddOnService> =
      moshi.adapter(JobsAddOnService::class.java, emptySet(), "jobsAddOnService")

  private val smartTireServiceAdapter: JsonAdapter<SmartTireService> =
      moshi.adapter(SmartTireService::class.java, emptySet(), "smartTireService")

  private val testServiceAdapter: JsonAdapter<TestService> =
      moshi.adapter(TestService::class.java, emptySet(), "testService")

  /**
   * This caches the constructor that takes the ten fields plus an int mask and a marker argument,
   * looked up on the first partial read. Volatile makes a stored value visible to other threads,
   * and concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EnvironmentServicesConfig>? = null

  /**
   * The capacity of 47 is exactly the result length: 21 characters for the prefix, 25 for the
   * class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EnvironmentServicesConfig").append(')') }

  override fun fromJson(reader: JsonReader): EnvironmentServicesConfig {
    // All bits start set, and each key read clears its own bit, so any bit among 0 to 9 still set
    // after the loop marks a field absent from the JSON.
    var mask0 = -1
    var authService: AuthService? = null
    var awsAuth: AwsAuth? = null
    var comment: String? = null
    var cwsService: CwsService? = null
    var evChargepointsService: EvChargepointsService? = null
    var jobsService: JobsService? = null
    var vehicleChecksService: VehicleChecksService? = null
    var jobsAddOnService: JobsAddOnService? = null
    var smartTireService: SmartTireService? = null
    var testService: TestService? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and the later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a known key throws instead of falling back to a default. The
          // bit is cleared only after a non-null value is stored.
          authService = authServiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("authService", "authService", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          awsAuth = awsAuthAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("awsAuth", "awsAuth", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
              "comment", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          cwsService = cwsServiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cwsService", "cwsService", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          evChargepointsService = evChargepointsServiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("evChargepointsService", "evChargepointsService", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          jobsService = jobsServiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("jobsService", "jobsService", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          vehicleChecksService = vehicleChecksServiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("vehicleChecksService", "vehicleChecksService", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          jobsAddOnService = jobsAddOnServiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("jobsAddOnService", "jobsAddOnService", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          smartTireService = smartTireServiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("smartTireService", "smartTireService", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          testService = testServiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("testService", "testService", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
      }
    }
    reader.endObject()
    // -1024 is -1 with bits 0 to 9 cleared, meaning all ten keys arrived, so the casts below
    // cannot fail. If only testService were missing, mask0 would be -512 and the reflective path
    // runs.
    if (mask0 == -1024) {
      return EnvironmentServicesConfig(
        authService = authService as AuthService,
        awsAuth = awsAuth as AwsAuth,
        comment = comment as String,
        cwsService = cwsService as CwsService,
        evChargepointsService = evChargepointsService as EvChargepointsService,
        jobsService = jobsService as JobsService,
        vehicleChecksService = vehicleChecksService as VehicleChecksService,
        jobsAddOnService = jobsAddOnService as JobsAddOnService,
        smartTireService = smartTireService as SmartTireService,
        testService = testService as TestService
      )
    }

    var localConstructorRef: Constructor<EnvironmentServicesConfig>? = this.constructorRef
    if (localConstructorRef == null) {
      // Kotlin's default-argument constructor takes the regular parameters, then an int whose set
      // bits choose which parameters get defaults, then a marker parameter. The types listed here
      // must match exactly, or the lookup throws NoSuchMethodException.
      localConstructorRef = EnvironmentServicesConfig::class.java.getDeclaredConstructor(
          AuthService::class.java, AwsAuth::class.java, String::class.java, CwsService::class.java,
          EvChargepointsService::class.java, JobsService::class.java,
          VehicleChecksService::class.java, JobsAddOnService::class.java, SmartTireService::class.java, 
          TestService::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Absent fields go in as null with their bits set, and the trailing null fills the marker
    // slot.
    return localConstructorRef.newInstance(
        authService, 
        awsAuth, 
        comment, 
        cwsService, 
        evChargepointsService, 
        jobsService, 
        vehicleChecksService, 
        jobsAddOnService, 
        smartTireService, 
        testService, 
        mask0, 
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: EnvironmentServicesConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten keys are written in options order, even when a value equals its default.
    writer.beginObject()
    writer.name("authService")
    authServiceAdapter.toJson(writer, value_.authService)
    writer.name("awsAuth")
    awsAuthAdapter.toJson(writer, value_.awsAuth)
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.name("cwsService")
    cwsServiceAdapter.toJson(writer, value_.cwsService)
    writer.name("evChargepointsService")
    evChargepointsServiceAdapter.toJson(writer, value_.evChargepointsService)
    writer.name("jobsService")
    jobsServiceAdapter.toJson(writer, value_.jobsService)
    writer.name("vehicleChecksService")
    vehicleChecksServiceAdapter.toJson(writer, value_.vehicleChecksService)
    writer.name("jobsAddOnService")
    jobsAddOnServiceAdapter.toJson(writer, value_.jobsAddOnService)
    writer.name("smartTireService")
    smartTireServiceAdapter.toJson(writer, value_.smartTireService)
    writer.name("testService")
    testServiceAdapter.toJson(writer, value_.testService)
    writer.endObject()
  }
}
