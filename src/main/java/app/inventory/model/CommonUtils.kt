/*
 * Static helpers grouped in one companion object, reachable from Java through JvmStatic and
 * JvmField. They build a slide animation for a snack bar layout and keep the latest one in a
 * shared field, wrap varargs into lists, find or create the app's spreadsheet and template folders
 * on external storage, and delete file trees. The GTIN helpers first validate a digit string with
 * checkGtin. They then pad, trim or rebuild it to 13, 14 or 18 digits, and the barcode library's
 * checkDigit supplies a new final digit wherever leading digits are dropped. The rest formats a
 * LocalDateTime for display and turns a KClass into its Java class.
 */
package app.inventory.model

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import barcode.util.checkDigit
import com.raldevex.gs1barcodescanner.R
import java.io.File
import java.time.LocalDateTime
import java.time.Month
import java.util.Collections
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * The app's statics. The library parts merged into this class stay out of the build in
 * CommonUtilsLibraryParts.kt.
 */
class CommonUtils {

    companion object {
        /**
         * Holds the animation built by the latest createSnackAnimation call. It stays null until
         * the first call and is replaced on every later call, so anyone holding an older instance
         * keeps their own object.
         */
        @JvmField
        var snackBarAnimation: Animation? = null

        @JvmStatic
        fun createSnackAnimation(layout: RelativeLayout): Animation {
            // Measuring first fills measuredHeight, which both translations use as their travel
            // distance.
            layout.measure(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            // The choice rests on the resource entry name of the layout's id, so the layout must
            // carry an id defined in resources.
            snackBarAnimation = if (layout.resources.getResourceEntryName(layout.id) == "minimal_snack_bar_rlv") {
                // Slides up by its own height
                TranslateAnimation(0f, 0f, 0f, -layout.measuredHeight.toFloat())
            } else {
                // Slides up from below into place
                TranslateAnimation(0f, 0f, layout.measuredHeight.toFloat(), 0f)
            }

            // The 400 ms duration and the accelerating interpolator make the motion start slowly
            // and speed up toward its end.
            snackBarAnimation!!.duration = 400L
            snackBarAnimation!!.setInterpolator(AccelerateInterpolator())
            return snackBarAnimation!!
        }


        @JvmStatic
        fun listOfOne(element: Any?): List<Any?> {
            // Gives an immutable one-element list. A null element is kept as an entry, so the size
            // is always 1.
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun listOfArray(vararg elements: Any?): List<Any?> {
            // A non-empty call gets a fixed-size list view backed by the vararg array, while zero
            // arguments give the empty list instance.
            return if (elements.size > 0) {
                elements.asList()
            } else {
                emptyList()
            }
        }

        @JvmStatic
        fun mutableListOfArray(vararg elements: Any?): ArrayList<Any?> {
            // Copies the elements into a new ArrayList, so later changes to the list and to the
            // source array don't affect each other.
            return if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())
        }

        @JvmStatic
        fun getSpreadsheetsDir(context: Context): File? {
            val appName = context.getString(R.string.app)
            return try {
                // From API 30 the folder lives under the public Documents directory. Older
                // versions put it straight under the external storage root. Both use the path <app
                // name>/spreadsheets.
                val dir: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                        "$appName/spreadsheets"
                    )
                } else {
                    File(Environment.getExternalStorageDirectory(), "$appName/spreadsheets")
                }
                // exists short-circuits, so mkdirs runs only for a missing path. Null means the
                // folder could not be made, and any exception, such as a storage permission error,
                // also ends in null.
                if (dir.exists() || dir.mkdirs()) {
                    dir
                } else {
                    Log.e("FileUtils", "Failed to create directory")
                    null
                }
            } catch (e: Exception) {
                Log.e("FileUtils", "Error creating directory: ${e.message}")
                null
            }
        }

        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                // An unreadable directory returns false at once without deleting anything under
                // it.
                val children = file.listFiles() ?: return false
                var allDeleted = true
                for (child: File in children) {
                    // The recursive call comes first in the condition so that one failed child
                    // doesn't stop the remaining children from being tried; the flag only records
                    // the failure.
                    allDeleted = deleteRecursively(child) && allDeleted
                }
                // Children go before the directory because a non-empty directory can't be deleted.
                // The directory is still tried even when a child failed.
                return file.delete() && allDeleted
            }
            return file.delete()
        }

        @JvmStatic
        fun getTemplatesDir(context: Context): File? {
            val appName = context.getString(R.string.app)
            return try {
                val dir: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                        "$appName/templates"
                    )
                } else {
                    File(Environment.getExternalStorageDirectory(), "$appName/templates")
                }
                // Gives the same kind of result as getSpreadsheetsDir but for <app
                // name>/templates, and logs a debug line when the folder has to be created.
                if (!dir.exists()) {
                    Log.d("FileUtils", "Directory doesn't exist")
                    if (dir.mkdirs()) {
                        dir
                    } else {
                        Log.e("FileUtils", "Failed to create directory")
                        null
                    }
                } else {
                    dir
                }
            } catch (e: Exception) {
                Log.e("FileUtils", "Error creating directory: ${e.message}")
                null
            }
        }

        @JvmStatic
        fun checkGtin(gtin: String?) {
            // Null throws NullPointerException, and an empty string or any non-digit throws
            // IllegalArgumentException. Otherwise only lengths 18, 14, 13, 12 and 8 return
            // normally.
            if (gtin == null) {
                throw NullPointerException("GTIN must not be null")
            } else if (gtin.length < 1) {
                throw IllegalArgumentException("Invalid GTIN $gtin, must be digits")
            } else {
                for (ch in gtin) {
                    if (ch !in '0'..'9') {
                        throw IllegalArgumentException("Invalid GTIN $gtin, must be digits")
                    }
                }

                if (gtin.length != 18 && gtin.length != 14 && gtin.length != 13 && gtin.length != 12 && gtin.length != 8) {
                    throw IllegalArgumentException("Invalid GTIN $gtin, must be 14, 13, 12 or 8 digits long")
                } else {
                    return
                }
            }
        }

        @JvmStatic
        fun normalizeGtin18ToGtin14(gtin: String?): String? {
            if (gtin == null) {
                return null
            }
            checkGtin(gtin)
            // Only 18-digit input takes this branch. Its last 14 digits keep their body and get
            // the check digit computed again.
            if (gtin.length > 14) {
                // For 18 digits the substring spans indices 4 to 16, which is 13 digits, and
                // checkDigit supplies the 14th.
                return gtin.substring(gtin.length - 14, gtin.length - 1).let { it + it.checkDigit() }
            } else if (gtin.length < 14) {
                // Shorter codes are left-padded with zeros up to 14 characters.
                return "0".repeat(14 - gtin.length) + gtin
            } else {
                return gtin
            }
        }

        @JvmStatic
        fun normalizeGtin18(gtin: String?): String? {
            if (gtin == null) {
                return null
            }
            checkGtin(gtin)
            if (gtin.length > 18) {
                return gtin.substring(gtin.length - 18, gtin.length - 1).let { it + it.checkDigit() }
            } else if (gtin.length < 18) {
                // A shorter code is left-padded with zeros, so an 8-digit code gains 10 zeros and
                // a 12-digit code gains 6. The existing check digit is kept as it is.
                return "0".repeat(18 - gtin.length) + gtin
            } else {
                return gtin
            }
        }

        @JvmStatic
        fun normalizeGtin13(gtin: String?): String? {
            if (gtin == null) {
                return null
            }
            var digits: String = gtin
            checkGtin(digits)
            // A longer code may lose only leading zeros. A 14-digit code needs its first digit to
            // be 0 and an 18-digit code its first five, otherwise the call throws.
            if (digits.length > 13) {
                val length = digits.length - 13
                if (length < 0 || digits.length < length) {
                    throw IllegalArgumentException("GTIN $digits could not be converted to GTIN-13")
                }

                var allZero = true
                for (i in 0 until length) {
                    if (digits[i] != '0') {
                        allZero = false
                        break
                    }
                }
                if (!allZero) {
                    throw IllegalArgumentException("GTIN $digits could not be converted to GTIN-13")
                }
                // Keeps the last 13 digits, so the original check digit stays unchanged.
                digits = digits.substring(digits.length - 13)
            } else if (digits.length < 13) {
                // A shorter code is padded, for example a 12-digit code gets one leading zero.
                digits = "0".repeat(13 - digits.length) + digits
            }
            return digits
        }

        @JvmStatic
        fun normalizeGtin14(gtin: String?): String? {
            if (gtin == null) {
                return null
            }
            checkGtin(gtin)
            // Only exactly 14 digits are accepted here; any other length that checkGtin allows
            // throws.
            if (gtin.length == 14) {
                if (gtin[0] == '0') {
                    // A leading zero is stripped by normalizeGtin13, which returns the remaining
                    // 13 digits unchanged.
                    return normalizeGtin13(gtin)
                }
                // A non-zero first digit is dropped. The remaining 13 digits keep their body and get
                // the check digit computed again.
                return gtin.substring(gtin.length - 13, gtin.length - 1).let { it + it.checkDigit() }
            } else {
                throw IllegalArgumentException("GTIN $gtin should be 14 characters long")
            }
        }

        @JvmStatic
        fun isGtin(gtin: String): Boolean {
            // Uses the same digit rule as checkGtin but returns false instead of throwing. Only
            // lengths 14, 13, 12 and 8 pass, so an 18-digit string that checkGtin accepts gives
            // false here.
            if (gtin.isEmpty()) return false
            for (ch in gtin) {
                if (ch !in '0'..'9') return false
            }

            return when (gtin.length) {
                14, 13, 12, 8 -> true
                else -> false
            }
        }

        @JvmStatic
        fun formatDate(date: LocalDateTime): String {
            val dayOfMonth = date.dayOfMonth

            // Months become English three-letter abbreviations, and the output puts a dot right
            // after them.
            val monthString = when (val month = date.month) {
                Month.JANUARY -> "Jan"
                Month.FEBRUARY -> "Feb"
                Month.MARCH -> "Mar"
                Month.APRIL -> "Apr"
                Month.MAY -> "May"
                Month.JUNE -> "Jun"
                Month.JULY -> "Jul"
                Month.AUGUST -> "Aug"
                Month.SEPTEMBER -> "Sep"
                Month.OCTOBER -> "Oct"
                Month.NOVEMBER -> "Nov"
                Month.DECEMBER -> "Dec"
                else -> throw IllegalArgumentException("Invalid month value: $month")
            }

            val year = date.year
            val hour = date.hour
            val minute = date.minute
            val second = date.second

            // Midnight gives just the date. A non-zero second adds hour, minute and second, and
            // any other time adds hour and minute. The hour is not padded while minute and second
            // are, so 9 h 5 min 7 s ends in "9:05:07" and 9 h 5 min 0 s ends in "9:05".
            return when {
                // If time is all zeros — just date
                hour == 0 && minute == 0 && second == 0 ->
                    "$dayOfMonth $monthString. $year"

                // If seconds are not zero — full timestamp
                second != 0 ->
                    "$dayOfMonth $monthString. $year ${hour}:${if (minute < 10) "0" else ""}$minute:${if (second < 10) "0" else ""}${second}"

                else -> {
                    "$dayOfMonth $monthString. $year ${hour}:${if (minute < 10) "0" else ""}${minute}"
                }
            }
        }

        @JvmStatic
        fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> {
            // Relies on kClass implementing the Kotlin runtime's internal
            // ClassBasedDeclarationContainer interface to reach the backing Java class. The final
            // cast to Class<T> is unchecked.
            @Suppress("UNCHECKED_CAST")
            return (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
        }
    }
}
