/*
 * Groups the neon palette into one value whose defaults are the top-level colors, so a theme can
 * take the whole set or replace single entries.
 */
package com.evrerix.gamehub.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * As a data class, copy(cyan = ...) gives a variant with one color changed, and two instances are
 * equal only when all sixteen colors match.
 */
data class CyberpunkColors(
    val background: Color = NeonBackground,
    val backgroundSecondary: Color = NeonBackgroundSecondary,
    val backgroundDarkPurple: Color = NeonBackgroundDarkPurple,
    val surface: Color = NeonSurface,
    val surfaceElevated: Color = NeonSurfaceElevated,
    val magenta: Color = NeonMagenta,
    val pink: Color = NeonPink,
    val purple: Color = NeonPurple,
    val cyan: Color = NeonCyan,
    val blue: Color = NeonBlue,
    val green: Color = NeonGreen,
    val yellow: Color = NeonYellow,
    val orange: Color = NeonOrange,
    val text: Color = NeonText,
    val textSecondary: Color = NeonTextSecondary,
    val disabled: Color = NeonDisabled
)
