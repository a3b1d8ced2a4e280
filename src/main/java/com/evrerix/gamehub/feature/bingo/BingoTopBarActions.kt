/*
 * Provides top-bar action icons as a composable that takes a RowScope, so it fits a row-based
 * actions slot. It emits a History button and then a Reset button. History only sets the
 * caller-owned showHistoryDialog flag to true, so showing and dismissing the dialog is left to the
 * caller. Reset calls viewModel.resetGame. Each button keeps its own remembered focus flag, and a
 * focused button gets a yellow circular background with a black icon.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonYellow

class BingoTopBarActions(
    private val viewModel: BingoViewModel,
    private val showHistoryDialog: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        val isHistoryFocused = remember { mutableStateOf(false) }
        IconButton(
            onClick = { showHistoryDialog.value = true },
            modifier = Modifier
                .onFocusChanged { isHistoryFocused.value = it.isFocused }
                .background(
                    color = if (isHistoryFocused.value) NeonYellow else Color.Transparent,
                    shape = CircleShape
                )
        ) {
            Icon(
                Icons.Default.History, 
                "History", 
                tint = if (isHistoryFocused.value) Color.Black else NeonMagenta
            )
        }
        
        // This flag is separate from the History flag, so the highlight applies only to the button
        // that holds focus.
        val isResetFocused = remember { mutableStateOf(false) }
        IconButton(
            onClick = { viewModel.resetGame() },
            modifier = Modifier
                .onFocusChanged { isResetFocused.value = it.isFocused }
                .background(
                    color = if (isResetFocused.value) NeonYellow else Color.Transparent,
                    shape = CircleShape
                )
        ) {
            // Unfocused, the Reset icon is yellow like the focus background, so the black focused
            // tint keeps the icon visible on the yellow circle.
            Icon(
                Icons.Default.Refresh, 
                "Reset", 
                tint = if (isResetFocused.value) Color.Black else NeonYellow
            )
        }
    }
}
