/*
 * Raffle screen drawn from RaffleViewModel's state, with one reel per character of currentNumber,
 * each styled by the matching entry of spinningReels, plus a row of controls and a scrolling
 * history column. All changes, including draw, reel count and reset, happen in the view model. The
 * screen only reads state and forwards button presses.
 */
package com.evrerix.gamehub.feature.raffle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrerix.gamehub.R
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonSurface
import com.evrerix.gamehub.ui.theme.NeonSurfaceElevated
import com.evrerix.gamehub.ui.theme.NeonTextSecondary
import com.evrerix.gamehub.ui.theme.NeonYellow

/**
 * The reel raffle: one reel per digit, "?" while a reel spins, the controls and the history,
 * newest first.
 */
@Composable
fun RaffleScreen(
    onBack: () -> Unit,
    viewModel: RaffleViewModel = hiltViewModel()
) {
    // The delegate reads the state flow's latest value, so each emission redraws reels, labels and
    // history.
    val state by viewModel.uiState.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.raffle_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Reels and controls take three quarters of the width, and the history takes the remaining
        // quarter.
        Row(modifier = Modifier.fillMaxSize().padding(24.dp)) {
            Column(
                modifier = Modifier.weight(0.75f),
                verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("RAFFLE", color = NeonCyan, fontSize = 40.sp, fontWeight = FontWeight.Black)
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Reels come from the characters of currentNumber, so their count follows the
                    // string's length, for example "0042" gives four reels.
                    state.currentNumber.forEachIndexed { i, digit ->
                        val spinning = state.spinningReels.getOrElse(i) { false }
                        // While spinning, a reel changes to the raised surface and a magenta
                        // border. Once its flag clears, it shows its digit from currentNumber
                        // against the cyan border.
                        Box(
                            modifier = Modifier
                                .size(96.dp, 140.dp)
                                .background(if (spinning) NeonSurfaceElevated else NeonSurface, RoundedCornerShape(12.dp))
                                .border(3.dp, if (spinning) NeonMagenta else NeonCyan, RoundedCornerShape(12.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(if (spinning) "?" else digit.toString(), color = NeonYellow, fontSize = 80.sp, fontWeight = FontWeight.Black)
                        }
                    }
                }
                Row {
                    NeonButton(viewModel::drawNumber, text = "DRAW", color = NeonGreen)
                    // The label shows the current reelCount, such as "4 REELS" with the defaults,
                    // and the view model decides what the next count is.
                    NeonButton(viewModel::toggleReelCount, text = "${state.reelCount} REELS", color = NeonCyan)
                    NeonButton(viewModel::resetRaffle, text = "RESET", color = NeonMagenta)
                    NeonButton(onBack, text = "BACK", color = NeonYellow)
                }
            }
            // The history column scrolls on its own, so a long list does not push the reels off
            // screen.
            Column(modifier = Modifier.weight(0.25f).verticalScroll(rememberScrollState())) {
                Text("HISTORY", color = NeonTextSecondary, fontWeight = FontWeight.Bold)
                state.history.forEach { Text(it, color = NeonYellow, fontSize = 24.sp) }
            }
        }
    }
}
