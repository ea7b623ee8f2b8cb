package com.raldevex.barcodedataparser.models;

/**
 * Constants carry no data; ordinal() follows declaration order, so reordering changes it.
 */
public enum VerificationState {
    ERROR_DIGITAL_LINK,
    SUCCESS_SYMBOL,
    SUCCESS_DIGITAL_LINK,
    ERROR_PARTIAL_SYMBOL,
    ERROR_LENGTH_DATA,
}
