/*
 * Tells Koin how to build the two repositories and the barcode formatter as singletons from the
 * DAO, preferences, license and coroutine scope singles. All three dependencies come from other
 * modules and are resolved when a repository is first requested.
 */
package app.di

import com.raldevex.gs1barcodescanner.repositories.HistoryRepository
import com.raldevex.gs1barcodescanner.repositories.ResultRepository
import app.startup.LicenseValidator
import app.startup.PreferencesHolder
import barcode.scan.ScannedHistoryDao
import app.format.BarcodeDataFormatter
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

object RepositoryModuleHolder {
    val definitions = module {
        // Every ViewModel that asks for HistoryRepository gets this one instance.
        single<HistoryRepository> {
            HistoryRepository(
                this.get<ScannedHistoryDao>(),
                this.get<CoroutineScope>()
            )
        }
        // ResultRepository shares the DAO with HistoryRepository.
        single<ResultRepository> {
            ResultRepository(
                this.get<PreferencesHolder>(),
                this.get<LicenseValidator>(),
                this.get<ScannedHistoryDao>(),
                this.get<CoroutineScope>()
            )
        }
        // The formatter takes the same PreferencesHolder and LicenseValidator instances that
        // ResultRepository holds.
        single<BarcodeDataFormatter> {
            BarcodeDataFormatter(
                this.get<PreferencesHolder>(),
                this.get<LicenseValidator>()
            )
        }
    }
}
