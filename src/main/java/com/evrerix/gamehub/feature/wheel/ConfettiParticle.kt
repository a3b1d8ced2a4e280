package com.evrerix.gamehub.feature.wheel

import androidx.compose.ui.graphics.Color

/**
 * Internal, so the winner dialog's confetti canvas can create and read these particles.
 */
internal data class ConfettiParticle(
    val x: Float,
    val y: Float,
    val speed: Float,
    val color: Color
)
