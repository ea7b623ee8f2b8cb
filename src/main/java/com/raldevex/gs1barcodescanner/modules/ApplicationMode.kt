/*
 * Lists the three tiers the app can run in: free, ad-free, business.
 */
package com.raldevex.gs1barcodescanner.modules

enum class ApplicationMode {
    Free,
    NoAds,
    Business
}
