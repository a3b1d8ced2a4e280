/*
 * Maps a bingo number to a neon theme colour by its tens band, for showing called numbers.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.ui.graphics.Color
import com.evrerix.gamehub.ui.theme.NeonBlue
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonOrange
import com.evrerix.gamehub.ui.theme.NeonPink
import com.evrerix.gamehub.ui.theme.NeonPurple
import com.evrerix.gamehub.ui.theme.NeonYellow

object BingoColors {
    fun getColorForNumber(number: Int): Color {
        // Bands are 1–9, then each decade up to 79; for example 42 falls in 40..49 and gets
        // NeonCyan, while 0, negatives and 80 upward fall to else and share NeonMagenta with 1–9.
        return when (number) {
            in 1..9 -> NeonMagenta
            in 10..19 -> NeonOrange
            in 20..29 -> NeonYellow
            in 30..39 -> NeonGreen
            in 40..49 -> NeonCyan
            in 50..59 -> NeonPurple
            in 60..69 -> NeonPink
            in 70..79 -> NeonBlue
            else -> NeonMagenta
        }
    }
}
