/*
 * Draws a CLOSE button whose click sets the shared showHistoryDialog flag to false. Composables
 * that read that state then recompose and can hide the history dialog.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonMagenta

internal class ShowHistoryCloseButton(
    private val showHistoryDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NeonButton(
            onClick = { showHistoryDialog.value = false },
            text = "CLOSE",
            color = NeonMagenta,
        )
    }
}
