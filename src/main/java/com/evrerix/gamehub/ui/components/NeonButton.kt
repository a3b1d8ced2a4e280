/*
 * Wraps Material 3's OutlinedButton so every caller gets the same rounded, bordered look. The one
 * accent colour tints both the 2 dp border and the label, over a fixed dark container.
 */
package com.evrerix.gamehub.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonSurface

/**
 * The app's button: the label in the accent colour on a dark surface, framed by the same colour.
 */
@Composable
fun NeonButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    color: Color = NeonCyan
) {
    // The 4 dp padding is chained after the caller's modifier, so it sits inside any size the
    // caller sets. It also gives neighbouring buttons a gap without any Arrangement spacing.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.padding(4.dp),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(2.dp, color),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = NeonSurface, contentColor = color)
    ) {
        Text(text, fontWeight = FontWeight.Bold)
    }
}
