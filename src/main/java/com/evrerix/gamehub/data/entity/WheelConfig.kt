/*
 * Immutable wheel settings; the default constructor turns on equal odds, sounds and confetti.
 */
package com.evrerix.gamehub.data.entity

data class WheelConfig(
    val equalOdds: Boolean = true,
    val soundsEnabled: Boolean = true,
    val confettiEnabled: Boolean = true,
)
