package com.raldevex.gs1barcodescanner.modules

/**
 * An empty list is still emitted, and duplicate entries pass through unchanged.
 */
internal suspend fun MonetizationModule.updateSubscription(subscriptions: List<Subscriptions>) {
    // Emits a copy so later changes to the caller's list are not seen downstream.
    activeSubscriptions.emit(subscriptions.toList())
}
