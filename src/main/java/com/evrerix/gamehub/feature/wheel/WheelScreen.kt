package com.evrerix.gamehub.feature.wheel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Kept as top-level values so each recomposition reuses one lambda instance.
 */
internal val previousButtonContent: @Composable () -> Unit =
    { Text(text = "‹") }

internal val nextButtonContent: @Composable () -> Unit =
    { Text(text = "›") }

/**
 * The RowScope receiver lets this lambda serve as content of a Row-based slot such as a Material3
 * Button body.
 */
internal val spinButtonContent: @Composable RowScope.() -> Unit =
    { Text(text = "SPIN", fontWeight = FontWeight.Black, fontSize = 40.sp) }
