/*
 * Bingo caller screen fed by BingoViewModel's state flow, where each emission recomposes the
 * last-called number, the call count, the 90-ball board and a claim dialog whenever the state
 * holds a pending claim. The control buttons pass straight to view-model methods. The only state
 * the screen keeps of its own is whether the history dialog is open. A separate composable scrolls
 * the prizes line by itself, so it can be read without touch.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrerix.gamehub.R
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonDisabled
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonSurface
import com.evrerix.gamehub.ui.theme.NeonTextSecondary
import com.evrerix.gamehub.ui.theme.NeonYellow
import kotlinx.coroutines.delay

/**
 * The bingo caller: the last number large, the 1–90 board, the game controls, and the claim and
 * history dialogs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BingoScreen(
    onBack: () -> Unit,
    viewModel: BingoViewModel = hiltViewModel()
) {
    // The State object itself is passed to the top-bar and history helpers so they read the latest
    // value on their own, while state is the snapshot this composition lays out.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // This local flag is remembered across recompositions, and the top-bar actions and the
    // dialog's close button both receive it.
    val showHistoryDialog = remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        // The background is drawn first, under a transparent Scaffold, so it shows behind the
        // whole screen.
        Image(
            painter = painterResource(id = R.drawable.bingo_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Scaffold(
            containerColor = Color.Transparent,
            topBar = {
                TopAppBar(
                    title = { BingoPrizesBar(uiState)() },
                    navigationIcon = { BingoBackButton(onBack)() },
                    actions = { BingoTopBarActions(viewModel, showHistoryDialog)(this) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = NeonSurface)
                )
            }
        ) { padding ->
            Row(
                modifier = Modifier.padding(padding).fillMaxSize().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(0.35f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val last = state.lastCalled
                    // Before the first call lastCalled is null and the screen shows "--" in the
                    // disabled colour. Otherwise the number takes its BingoColors band colour.
                    Text(
                        text = last?.toString() ?: "--",
                        color = last?.let { BingoColors.getColorForNumber(it) } ?: NeonDisabled,
                        fontSize = 120.sp,
                        fontWeight = FontWeight.Black
                    )
                    // Counts calls against the 90 numbers, for example "12 / 90" after twelve
                    // draws.
                    Text("${state.calledNumbers.size} / 90", color = NeonTextSecondary)
                    NeonButton(viewModel::startNewGame, text = "NEW GAME", color = NeonGreen)
                    NeonButton(viewModel::drawNumber, text = "DRAW", color = NeonYellow)
                    NeonButton(
                        viewModel::toggleAutoCall,
                        text = if (state.isAutoCalling) "AUTO CALL: ON" else "AUTO CALL: OFF",
                        color = NeonCyan
                    )
                    NeonButton(viewModel::startVoiceRecognition, text = "VOICE", color = NeonMagenta)
                }
                // There are nine rows of ten, where row r holds r*10+1 to r*10+10. So row 0 is
                // 1–10 and row 8 is 81–90, covering 1–90 with each number once.
                Column(
                    modifier = Modifier.weight(0.65f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    for (row in 0 until 9) {
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            for (number in row * 10 + 1..row * 10 + 10) {
                                // Each ball's membership in calledNumbers is checked again on
                                // every recomposition.
                                SmallBingoBall(number = number, isCalled = number in state.calledNumbers)
                            }
                        }
                    }
                }
            }
        }

        // The claim dialog appears while pendingClaim is non-null. Its empty dismiss handler means
        // tapping outside or pressing back leaves it open, and it closes only once pendingClaim
        // becomes null again.
        state.pendingClaim?.let { claim ->
            AlertDialog(
                onDismissRequest = {},
                title = { ClaimHeadline(claim)() },
                confirmButton = { BingoConfirmButton(viewModel)() },
                dismissButton = { BingoRejectButton(viewModel)() }
            )
        }

        if (showHistoryDialog.value) {
            // Dismissing by tapping outside or pressing back resets the flag, which removes the
            // dialog on the next recomposition.
            AlertDialog(
                onDismissRequest = { showHistoryDialog.value = false },
                title = { Text("CALLED NUMBERS") },
                text = { BingoCalledNumbersContent(uiState)() },
                confirmButton = { ShowHistoryCloseButton(showHistoryDialog)() }
            )
        }
    }
}

/**
 * A board ball: filled in its BingoColors band once called, dim until then.
 */
@Composable
fun SmallBingoBall(number: Int, isCalled: Boolean) {
    // The selected semantics property exposes whether a ball is called to accessibility services
    // and UI tests, so they can find called balls without reading colours.
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(if (isCalled) BingoColors.getColorForNumber(number) else NeonSurface, CircleShape)
            .semantics { selected = isCalled },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = number.toString(),
            color = if (isCalled) Color.Black else NeonDisabled,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The prizes on one line which, when it is wider than the bar, scrolls by itself to its end and
 * starts again, so every prize passes on screen without touch (a TV remote cannot scroll it).
 */
@Composable
fun TopBarScrollingPrizes(prizes: List<String>) {
    val scrollState = rememberScrollState()
    // Keyed on maxValue, the loop restarts when the text's overflow width changes, such as when
    // the prize list changes. A maxValue of 0 means the text fits and the loop never runs.
    LaunchedEffect(scrollState.maxValue) {
        while (scrollState.maxValue > 0) {
            delay(1500)
            // The scroll lasts 10 ms per pixel of overflow at constant speed, so 300 px takes 3000
            // ms. The pauses hold each end for 1.5 s before the jump back to the start.
            scrollState.animateScrollTo(scrollState.maxValue, tween(scrollState.maxValue * 10, easing = LinearEasing))
            delay(1500)
            scrollState.scrollTo(0)
        }
    }
    Text(
        text = prizes.joinToString("   •   "),
        modifier = Modifier.horizontalScroll(scrollState),
        color = NeonYellow,
        maxLines = 1,
        fontWeight = FontWeight.Bold
    )
}
