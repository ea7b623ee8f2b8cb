/*
 * Turns a SymbologyIdentifier into the string Room writes to its column; the constructor argument
 * is neither stored nor read.
 */
package converter

import androidx.room.TypeConverter
import com.raldevex.barcodedataparser.models.SymbologyIdentifier

/**
 * The Room type converter for SymbologyIdentifier: the database stores its code. Reading
 * back is inlined in ScanQueryTask. The Int that ScannedHistoryDao_Impl passes selects nothing.
 */
class SymbologyIdentifierConverter(kind: Int) {
    @TypeConverter
    fun fromSymbologyIdentifier(value: SymbologyIdentifier): String = value.code
}
