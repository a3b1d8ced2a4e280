/*
 * Draws a circular back-arrow button that calls onNavigateBack when clicked; because the class
 * implements a composable function type, an instance can fill any no-argument composable slot. A
 * remembered focus flag drives both the border and the icon tint.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonYellow

class BingoBackButton(
    private val onNavigateBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kept in remember so the flag survives recomposition; onFocusChanged below writes it, and
        // that write recomposes the border and tint.
        val isBackFocused = remember { mutableStateOf(false) }
        IconButton(
            onClick = onNavigateBack,
            modifier = Modifier
                .onFocusChanged { isBackFocused.value = it.isFocused }
                .border(
                    width = if (isBackFocused.value) 2.dp else 0.dp,
                    color = if (isBackFocused.value) NeonYellow else Color.Transparent,
                    shape = CircleShape
                )
        ) {
            // On focus the tint turns from cyan to yellow, matching the 2 dp yellow border; when
            // unfocused the border is 0 dp and transparent.
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack, 
                "Back", 
                modifier = Modifier.size(32.dp),
                tint = if (isBackFocused.value) NeonYellow else NeonCyan
            )
        }
    }
}
