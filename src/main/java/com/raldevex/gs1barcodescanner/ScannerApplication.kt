package com.raldevex.gs1barcodescanner

import android.app.Application
import app.di.DatabaseModuleHolder
import app.di.KoinModuleHolder
import app.di.RepositoryModuleHolder
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** The manifest's Application: starts Koin with the modules of app/di. */
class ScannerApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val koin = startKoin {
            androidContext(this@ScannerApplication)
            modules(KoinModuleHolder.definitions, DatabaseModuleHolder.definitions, RepositoryModuleHolder.definitions)
        }.koin
        // Billing connects at start, not first when a screen asks for the application mode.
        koin.get<MonetizationModule>()
    }
}
