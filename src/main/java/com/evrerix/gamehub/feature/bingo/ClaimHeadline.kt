/*
 * Shows the claim text as a bold, magenta, medium headline. As a composable function object, it
 * can fill any slot that takes a composable lambda.
 */
package com.evrerix.gamehub.feature.bingo

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.evrerix.gamehub.ui.theme.NeonMagenta

internal class ClaimHeadline(
    private val claim: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = claim,
            style = MaterialTheme.typography.headlineMedium,
            color = NeonMagenta,
            fontWeight = FontWeight.Bold,
        )
    }
}
