/*
 * Immutable wheel options with defaults: sounds and confetti on, five-second spins, winners not
 * removed.
 */
package com.evrerix.gamehub.feature.wheel

data class WheelSettings(
    val soundEnabled: Boolean = true,
    val winnerSoundEnabled: Boolean = true,
    val confettiEnabled: Boolean = true,
    val spinDurationSeconds: Int = 5,
    val autoRemoveWinner: Boolean = false
)
