package com.raldevex.gs1barcodescanner.ui.viewmodels

import android.os.Looper
import androidx.room.Room
import com.raldevex.barcodedataparser.models.BarcodeFormat
import com.raldevex.barcodedataparser.models.SymbologyIdentifier
import com.raldevex.gs1barcodescanner.repositories.HistoryRepository
import com.raldevex.gs1barcodescanner.room.AppDatabase
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.uistates.HistoryUiState
import entity.ScanEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 7 below the screen: the history list from the database, and deleting one scan. */
@RunWith(RobolectricTestRunner::class)
class HistoryViewModelTest {
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "HISTORYDB").build()

    @After fun close() { db.close(); stopKoin() }

    private fun HistoryViewModel.awaitList(size: Int): List<BarcodeDataUiState> {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = (history.value as? HistoryUiState.Success)?.barcodeDataList
            if (list != null && list.size == size) return list
            Thread.sleep(20)
        }
        throw AssertionError("history never held $size scans: ${history.value}")
    }

    @Test fun listsStoredScansAndDeletesOne() {
        val dao = db.getScannedHistoryDao()
        runBlocking {
            dao.saveScan(ScanEntity(1000, BarcodeFormat.GS1_128, SymbologyIdentifier.C1, "a", "(01)09501101020917", "0109501101020917"))
            dao.saveScan(ScanEntity(2000, BarcodeFormat.EAN_13, SymbologyIdentifier.E0, "b", "9501101020917", "9501101020917"))
        }
        val viewModel = HistoryViewModel(HistoryRepository(dao, CoroutineScope(Dispatchers.IO)))
        val list = viewModel.awaitList(2)
        assertEquals(BarcodeDataUiState(1000, BarcodeFormat.GS1_128, SymbologyIdentifier.C1, "a", "0109501101020917", "(01)09501101020917"), list[1])
        viewModel.deleteScan(list[0])
        assertEquals(listOf("a"), viewModel.awaitList(1).map { it.scanId })
    }
}
