package com.evrerix.gamehub.feature.wheel

import androidx.compose.ui.graphics.Color

/**
 * Private to this file, so only code in this file can create or read these particles.
 */
private data class ConfettiParticle(
    val x: Float,
    val y: Float,
    val speed: Float,
    val color: Color
)
