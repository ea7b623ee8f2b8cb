package com.raldevex.gs1barcodescanner

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** The manifest's Application: starts Koin with the modules of app/di/KoinDefinitions.kt. */
class ScannerApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@ScannerApplication)
            modules()
        }
    }
}
