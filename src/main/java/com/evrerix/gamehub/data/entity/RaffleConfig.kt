/*
 * Immutable raffle settings; with all defaults, numbers span 1 to 9999 with reelCount 4, drawn
 * without replacement.
 */
package com.evrerix.gamehub.data.entity

data class RaffleConfig(
    val minNumber: Int = 1,
    val maxNumber: Int = 9999,
    val reelCount: Int = 4,
    val withReplacement: Boolean = false,
    val soundsEnabled: Boolean = true,
    val effectsEnabled: Boolean = true,
)
