/*
 * Turns a GS1 Digital Link web address into a GS1 element string. digitalLink parses the URI,
 * finds the first primary-key AI in its path, and collects AI/value pairs from there and from
 * all-digit query keys. urlData checks each AI against ApplicationIdentifier and decodes its
 * value. Any unknown AI or empty value makes the whole result null.
 */
package barcode.util

import app.parser.ApplicationIdentifierValidator
import app.parser.DigitalLinkParsedResult
import app.parser.DigitalLinkUrlData
import com.raldevex.barcodedataparser.models.ApplicationIdentifier
import java.net.URI
import java.net.URLDecoder

// AIs that may open the path of a GS1 Digital Link URI
private val primaryKeys = setOf("00", "01", "253", "255", "401", "402", "414", "417", "8003", "8004", "8006", "8010", "8013", "8017", "8018")

/**
 * The element string of a GS1 Digital Link URI (https://host/01/09506000134352/10/ABC?17=201225),
 * or null when the text is none: path pairs /AI/value from a primary key on, then AI=value query
 * parameters. A group separator follows each variable-length value but the last.
 */
fun String.digitalLink(): DigitalLinkParsedResult? {
    val uri = try {
        URI(this)
    } catch (e: Exception) {
        return null
    }
    if (uri.scheme?.lowercase() != "http" && uri.scheme?.lowercase() != "https") return null
    val segments = (uri.rawPath ?: return null).split('/').filter { it.isNotEmpty() }
    val start = segments.indexOfFirst { it in primaryKeys }
    // From the primary key on, the segments must pair up. A path such as /01/09506000134352/10
    // leaves an odd count and gives null. Segments before the key are skipped.
    if (start < 0 || (segments.size - start) % 2 != 0) return null

    val entries = mutableListOf<DigitalLinkUrlData>()
    for (i in start until segments.size step 2) {
        entries += urlData(segments[i], segments[i + 1]) ?: return null
    }
    uri.rawQuery?.split('&')?.forEach { parameter ->
        val key = parameter.substringBefore('=')
        // Only keys made wholly of digits are read as AIs; every other query parameter is skipped.
        if (key.all { it in '0'..'9' }) entries += urlData(key, parameter.substringAfter('=', "")) ?: return null
    }

    val data = StringBuilder()
    entries.forEachIndexed { index, entry ->
        data.append(entry.key).append(entry.data)
        if (entry.isVariable && index < entries.size - 1) data.append('\u001d')
    }
    return DigitalLinkParsedResult(data.toString(), true)
}

private fun urlData(key: String, rawValue: String): DigitalLinkUrlData? {
    // decimal AIs stand in the table under three digits, the fourth being the decimal point
    val identifier = ApplicationIdentifier.entries.firstOrNull {
        key == it.code || it.format == ApplicationIdentifier.Format.DECIMAL && key.length == 4 && key.startsWith(it.code) && key[3] in '0'..'9'
    } ?: return null
    // '+' is escaped first so URLDecoder keeps it as a plus rather than turning it into a space.
    // %xx escapes are decoded as UTF-8.
    val value = URLDecoder.decode(rawValue.replace("+", "%2B"), "UTF-8")
    if (value.isEmpty()) return null
    return DigitalLinkUrlData(key, value, ApplicationIdentifierValidator.isVariableLength(identifier))
}
