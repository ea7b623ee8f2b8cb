/*
 * Declares the Koin graph: singletons built from the Android application context, a factory for
 * coroutine scopes on the IO dispatcher, and the startup view model. PreferencesHolder is shared
 * by the piracy guard, the monetization module and the view model, and the ad launcher depends on
 * the monetization module.
 */
package app.di

import com.raldevex.gs1barcodescanner.modules.InterstitialAdLauncher
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import app.startup.AssetInstaller
import app.startup.InternetStatusMonitor
import app.startup.LicenseValidator
import app.startup.PiracyGuard
import app.startup.PreferencesHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import startup.StartupViewModel

object KoinModuleHolder {
    val definitions = module {
        single<PreferencesHolder> { PreferencesHolder(androidApplication()) }
        single<AssetInstaller> { AssetInstaller(androidApplication()) }
        single<PiracyGuard> {
            PiracyGuard(androidApplication(), this.get<PreferencesHolder>())
        }
        single<LicenseValidator> { LicenseValidator() }
        // Dependencies are resolved by type when first requested, so InternetStatusMonitor being
        // declared further down does not matter; as a single, this gets exactly one scope from the
        // factory below.
        single<MonetizationModule> {
            MonetizationModule(
                this.get<CoroutineScope>(),
                this.get<PreferencesHolder>(),
                this.get<InternetStatusMonitor>()
            )
        }
        single<InterstitialAdLauncher> {
            InterstitialAdLauncher(
                androidApplication(),
                this.get<MonetizationModule>()
            )
        }
        single<InternetStatusMonitor> { InternetStatusMonitor(androidApplication()) }
        factory<CoroutineScope> { CoroutineScope(Dispatchers.IO) }
        viewModel<StartupViewModel> {
            StartupViewModel(this.get<PreferencesHolder>())
        }
    }
}
