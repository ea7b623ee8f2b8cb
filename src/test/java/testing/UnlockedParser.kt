package testing

import app.startup.LicenseValidator
import barcode.parser.BarcodeParser
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * Hands the screens a parser with licenseValid = true by the test's own call, without running the
 * validator's check: its constructor refuses without the key, so the holder is allocated bare.
 */
fun handUnlockedParser(): BarcodeParser {
    val unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
    val unsafe = unsafeField.get(null) as sun.misc.Unsafe
    val holder = unsafe.allocateInstance(LicenseValidator::class.java) as LicenseValidator
    val parser = BarcodeParser().apply { licenseValid = true }
    LicenseValidator::class.java.getField("result").apply { isAccessible = true }.set(holder, parser)
    loadKoinModules(module { single { holder } })
    return parser
}
