package com.evrerix.gamehub.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application-wide scope that the game server and the audit logger run their work on.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * SupervisorJob keeps one failing child from cancelling the whole scope. Dispatchers.Default
     * keeps this work off the main thread.
     */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
