/*
 * Registers the app's services with Koin as singletons, each built on first request and then
 * shared.
 */
package com.raldevex.gs1barcodescanner.modules.di

import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import services.AdsManager
import services.BarcodeParser
import services.BillingManager
import services.PreferencesManager
import services.ResourceProvider
import services.UsageTracker

val applicationModule = module {
    single { PreferencesManager(androidApplication()) }
    single { ResourceProvider(androidApplication()) }
    single { UsageTracker(androidApplication(), get<PreferencesManager>()) }
    single { BarcodeParser() }
    // The scope comes from coroutineModule's factory, so this module gets a fresh scope of its
    // own; BillingManager is declared below, but Koin resolves lazily, so order here is harmless.
    single { MonetizationModule(get<CoroutineScope>(), get<PreferencesManager>(), get<BillingManager>()) }
    single { AdsManager(androidApplication(), get<MonetizationModule>()) }
    single { BillingManager(androidApplication()) }
}
