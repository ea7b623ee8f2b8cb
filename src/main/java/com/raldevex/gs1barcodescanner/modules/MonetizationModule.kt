package com.raldevex.gs1barcodescanner.modules

import app.startup.InternetStatusMonitor
import app.startup.PreferencesHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the billing state of the app: which application mode the stored purchase gives.
 */
class MonetizationModule(
    val scope: CoroutineScope,
    val preferencesHolder: PreferencesHolder,
    val internetStatusMonitor: InternetStatusMonitor
) {
    enum class ApplicationMode {
        Free,
        NoAds,
        Business
    }

    // Free until a stored purchase says otherwise.
    fun getApplicationMode(): ApplicationMode = ApplicationMode.Free
}
