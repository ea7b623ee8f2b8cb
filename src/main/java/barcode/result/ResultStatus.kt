package barcode.result

import com.raldevex.barcodedataparser.models.VerificationState

/** How the parse went, with the message the result screen shows. */
data class ResultStatus(
    @JvmField val state: VerificationState,
    @JvmField val message: String,
)
