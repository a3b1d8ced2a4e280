/*
 * Supplies a green CONFIRM neon button as a composable slot object, keeping no local state; each
 * click calls viewModel.confirmClaim.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.runtime.Composable
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonGreen

class BingoConfirmButton(
    private val viewModel: BingoViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NeonButton(
            onClick = { viewModel.confirmClaim() },
            text = "CONFIRM",
            color = NeonGreen
        )
    }
}
