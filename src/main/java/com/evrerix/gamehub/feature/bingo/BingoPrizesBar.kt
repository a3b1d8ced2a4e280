/*
 * A composable slot that reads the observed UI state during composition and passes its bingoPrizes
 * to TopBarScrollingPrizes.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class BingoPrizesBar(
    private val uiState: State<BingoUiState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopBarScrollingPrizes(uiState.value.bingoPrizes)
    }
}
