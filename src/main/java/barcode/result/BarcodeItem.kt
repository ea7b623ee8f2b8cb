package barcode.result

/** What BarcodeParser.parse gives: the result, its data items and its status. */
data class BarcodeItem(
    @JvmField val result: BarcodeResult,
    @JvmField val dataItems: List<DataItem>,
    @JvmField val status: ResultStatus,
)
