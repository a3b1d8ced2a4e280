/*
 * Immutable value holding an entry's id, name and Compose color, compared by value.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.ui.graphics.Color

data class CanvasWheelEntry(
    val id: String,
    val name: String,
    val color: Color
)
