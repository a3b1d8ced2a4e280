/*
 * Renders one spin record as a full-width row, with the prize name on the left and its time on the
 * right, pushed apart by SpaceBetween.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evrerix.gamehub.data.entity.WheelSpin
import com.evrerix.gamehub.ui.theme.NeonTextSecondary
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One history row's content: the prize won and when, in the given format.
 */
@Composable
internal fun SpinDetails(dateFormat: SimpleDateFormat, spin: WheelSpin) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(spin.prizeName, color = Color.White, fontWeight = FontWeight.Bold)
        // spin.timestamp goes into Date as milliseconds since the epoch. The caller's
        // SimpleDateFormat supplies the pattern, locale and time zone, so the same spin can read
        // differently under different formats.
        Text(dateFormat.format(Date(spin.timestamp)), color = NeonTextSecondary)
    }
}
