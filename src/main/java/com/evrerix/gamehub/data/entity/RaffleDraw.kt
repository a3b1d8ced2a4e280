package com.evrerix.gamehub.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keeps the range used for this draw so history stays readable if the config changes; result is
 * stored as text, and id 0 means not yet saved.
 */
@Entity(tableName = "raffle_draws")
data class RaffleDraw(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val result: String,
    val minNumber: Int,
    val maxNumber: Int,
    val timestamp: Long = System.currentTimeMillis(),
    // Campos opcionais
    val operatorId: String? = null,  // ID do operador
    val winnerName: String? = null,  // Nome do vencedor
    val prizeName: String? = null,   // Nome do prêmio
    val isDemo: Boolean = false      // Marca se foi sorteio de demonstração
)
