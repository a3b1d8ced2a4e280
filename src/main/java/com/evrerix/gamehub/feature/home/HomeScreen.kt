/*
 * Start screen on a TV, showing a title over one row of four buttons. Each button calls the
 * navigation callback passed in for its game or for settings, so the screen holds no state and
 * where each choice leads is left to the caller.
 */
package com.evrerix.gamehub.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonBackground
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonYellow

@Composable
fun HomeScreen(
    onNavigateToBingo: () -> Unit,
    onNavigateToRaffle: () -> Unit,
    onNavigateToWheel: () -> Unit,
    onNavigateToSettings: () -> Unit
) {
    // The spaced arrangement centres the title and the button row vertically, with 32 dp between
    // them, on the plain neon background.
    Column(
        modifier = Modifier.fillMaxSize().background(NeonBackground),
        verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("GAME HUB", color = NeonCyan, fontSize = 56.sp, fontWeight = FontWeight.Black)
        Row {
            NeonButton(onNavigateToBingo, text = "BINGO", color = NeonMagenta)
            NeonButton(onNavigateToRaffle, text = "RAFFLE", color = NeonYellow)
            NeonButton(onNavigateToWheel, text = "WHEEL", color = NeonGreen)
            NeonButton(onNavigateToSettings, text = "SETTINGS", color = NeonCyan)
        }
    }
}
