/*
 * Turns zone identifiers into time-zone wrappers: parseZoneId parses the string with ZoneId.of and
 * passes the result to fromZoneId, which returns a fixed-offset zone when the offset never changes
 * and a region-based zone otherwise.
 */
package app.time

import java.time.DateTimeException
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.datetime.IllegalTimeZoneException
import serializers.TimeZoneSerializer

class TimeZoneParser {
    companion object {
        @JvmStatic
        fun parseZoneId(zoneId: String): ZoneIdTimeZone = try {
            fromZoneId(ZoneId.of(zoneId))
        } catch (exception: Exception) {
            // Only parse failures become IllegalTimeZoneException; any other exception propagates
            // unchanged.
            when (exception) {
                is DateTimeException -> throw IllegalTimeZoneException(exception)
                else -> throw exception
            }
        }

        @JvmStatic
        fun fromZoneId(zoneId: ZoneId): ZoneIdTimeZone = when {
            zoneId is ZoneOffset -> {
                FixedOffsetTimeZone(OffsetHolder(zoneId))
            }
            // Rules that fail with ArrayIndexOutOfBoundsException count as not fixed
            try {
                zoneId.rules.isFixedOffset
            } catch (exception: ArrayIndexOutOfBoundsException) {
                false
            } -> {
                // A region whose rules are fixed normalizes to its single offset, for example
                // "Etc/GMT+5" becomes -05:00, so the cast holds on this branch.
                val offset = zoneId.normalized() as ZoneOffset
                // The fixed-offset zone is built from the normalized zone's offset
                FixedOffsetTimeZone(OffsetHolder(offset))
            }
            else -> {
                ZoneIdTimeZone(zoneId)
            }
        }
    }

    fun serializer() = TimeZoneSerializer
}
