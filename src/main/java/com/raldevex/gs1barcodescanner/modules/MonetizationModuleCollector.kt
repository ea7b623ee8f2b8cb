package com.raldevex.gs1barcodescanner.modules

import androidx.lifecycle.k_2

// Hands every value of the mode source to the module's collector.
internal suspend fun MonetizationModule.collectModes() {
    // Suspends the caller until the modes flow completes or the coroutine is cancelled.
    modeSource.modes.collect(k_2(1, this))
}
