package com.evrerix.gamehub.feature.bingo

import androidx.compose.ui.graphics.Color
import com.evrerix.gamehub.ui.theme.neonBlue
import com.evrerix.gamehub.ui.theme.neonCyan
import com.evrerix.gamehub.ui.theme.neonGreen
import com.evrerix.gamehub.ui.theme.neonMagenta
import com.evrerix.gamehub.ui.theme.neonOrange
import com.evrerix.gamehub.ui.theme.neonPink
import com.evrerix.gamehub.ui.theme.neonPurple
import com.evrerix.gamehub.ui.theme.neonYellow

/**
 * Colour bands of ten; 1..9 gets the first band, and 0, negatives and anything above 79 fall back
 * to magenta.
 */
object BingoColors {
    fun getColorForNumber(number: Int): Color {
        return when (number) {
            in 1..9 -> neonMagenta
            in 10..19 -> neonOrange
            in 20..29 -> neonYellow
            in 30..39 -> neonGreen
            in 40..49 -> neonCyan
            in 50..59 -> neonPurple
            in 60..69 -> neonPink
            in 70..79 -> neonBlue
            else -> neonMagenta
        }
    }
}
