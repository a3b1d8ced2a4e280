/*
 * Hilt module in the singleton component that builds one Room database file named game_hub_db and
 * exposes its four DAOs for injection. The database provider is scoped @Singleton, so every DAO
 * provider receives the same database instance, while the DAO providers are unscoped and ask that
 * database for its DAO on each injection.
 */
package com.evrerix.gamehub.di

import android.content.Context
import androidx.room.Room
import com.evrerix.gamehub.data.GameHubDatabase
import com.evrerix.gamehub.data.dao.AuditDao
import com.evrerix.gamehub.data.dao.BingoDao
import com.evrerix.gamehub.data.dao.RaffleDao
import com.evrerix.gamehub.data.dao.WheelDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): GameHubDatabase {
        return Room.databaseBuilder(
            context,
            GameHubDatabase::class.java,
            "game_hub_db"
        )
        .fallbackToDestructiveMigration()
        .build()
    }

    @Provides
    fun provideBingoDao(database: GameHubDatabase): BingoDao {
        return database.bingoDao()
    }

    @Provides
    fun provideAuditDao(database: GameHubDatabase): AuditDao {
        return database.auditDao()
    }

    @Provides
    fun provideRaffleDao(database: GameHubDatabase): RaffleDao {
        return database.raffleDao()
    }

    @Provides
    fun provideWheelDao(database: GameHubDatabase): WheelDao {
        return database.wheelDao()
    }
}
