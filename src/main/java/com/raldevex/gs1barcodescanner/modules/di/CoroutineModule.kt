/*
 * Supplies a coroutine scope; as a factory, each request builds a new one.
 */
package com.raldevex.gs1barcodescanner.modules.di

import P2.z_2
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

val coroutineModule = module {
    factory<CoroutineScope> { CoroutineScope(z_2.b) }
}
