package com.raldevex.gs1barcodescanner.ui.viewmodels

import android.os.Looper
import androidx.room.Room
import app.startup.PreferencesHolder
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.repositories.ResultRepository
import com.raldevex.gs1barcodescanner.room.AppDatabase
import com.raldevex.gs1barcodescanner.ui.fragments.scan.TestBarcodes
import org.koin.java.KoinJavaComponent.getKoin
import testing.handUnlockedParser
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 3's last steps: the result view model parses the scans and the repository saves each to the history. */
@RunWith(RobolectricTestRunner::class)
class ResultViewModelTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()

    @After fun tearDown() { db.close(); stopKoin() }

    @Test fun scanIsParsedPublishedAndSaved() = runBlocking<Unit> {
        handUnlockedParser()
        val dao = db.getScannedHistoryDao()
        val repository = ResultRepository(PreferencesHolder(RuntimeEnvironment.getApplication()),
            getKoin().get(), dao, CoroutineScope(Dispatchers.IO))
        val viewModel = ResultViewModel(repository)
        val data = TestBarcodes.GS1_128
        viewModel.parseBarcodes(listOf(BarcodeDataUiState(7L, BarcodeFormat.GS1_128, SymbologyIdentifier.C1, "scan-1", data, data)))
        shadowOf(Looper.getMainLooper()).idle()

        val item = viewModel.results.value!!.single()
        // The GTIN, the expiry date and the batch
        assertEquals(listOf("09501101530003", "31 Dec. 2025", "ABC123"), item.dataItems.map { it.value })
        assertEquals("(01)09501101530003(17)251231(10)ABC123", item.result.hri)
        val saved = withTimeout(5000) { dao.getAllScans().first { it.isNotEmpty() } }.single()
        assertEquals("scan-1", saved.scanId)
        assertEquals("(01)09501101530003(17)251231(10)ABC123", saved.hri)
        assertEquals(data, saved.data)
    }
}
