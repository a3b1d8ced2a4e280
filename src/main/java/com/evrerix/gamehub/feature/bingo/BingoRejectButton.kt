/*
 * Supplies a pink REJECT neon button as a composable slot object, keeping no local state; each
 * click calls viewModel.rejectClaim.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.runtime.Composable
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonPink

class BingoRejectButton(
    private val viewModel: BingoViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NeonButton(
            onClick = { viewModel.rejectClaim() },
            text = "REJECT",
            color = NeonPink
        )
    }
}
