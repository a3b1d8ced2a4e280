/*
 * Fixed neon palette of top-level Compose colors, all opaque because each value begins with the FF
 * alpha byte.
 */
package com.evrerix.gamehub.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each value is packed as 0xAARRGGBB; lowering the leading byte below FF makes that color
 * translucent everywhere it is used.
 */
val NeonBackground = Color(0xFF03040D)
val NeonBackgroundSecondary = Color(0xFF070B1F)
val NeonBackgroundDarkPurple = Color(0xFF10052B)
val NeonSurface = Color(0xFF0B1026)
val NeonSurfaceElevated = Color(0xFF111633)
val NeonMagenta = Color(0xFFFF00D9)
val NeonPink = Color(0xFFFF1493)
val NeonPurple = Color(0xFF8A2BFF)
val NeonCyan = Color(0xFF00E5FF)
val NeonBlue = Color(0xFF0066FF)
val NeonGreen = Color(0xFF00FF66)
val NeonYellow = Color(0xFFFFE600)
val NeonOrange = Color(0xFFFF7A00)
val NeonText = Color(0xFFFFFFFF)
val NeonTextSecondary = Color(0xFFB8C7FF)
val NeonDisabled = Color(0xFF4B5068)
val NeonSurfaceVariant = Color(0xFF1A2147)
