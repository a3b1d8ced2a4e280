/*
 * Splits the circle evenly among the entries, fills each slice with drawArc and writes its name
 * with an android.graphics.Paint on the native canvas. The whole drawing is turned by the rotate
 * modifier, so slice geometry never changes and only the rotation argument differs between frames.
 */
package com.evrerix.gamehub.feature.wheel

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Draws the entries as slices in their colours, each named, turned by [rotation] degrees. The
 * caller owns the rotation: it animates it while [isSpinning] and calls [onSpinEnd] itself.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun SpinMasterWheelCanvas(
    entries: List<CanvasWheelEntry>,
    rotation: Float,
    isSpinning: Boolean,
    onSpinEnd: () -> Unit,
    modifier: Modifier = Modifier
) {
    Canvas(modifier = modifier.rotate(rotation)) {
        // With no entries nothing is drawn, which also keeps the 360 / size division below from
        // running with zero.
        if (entries.isEmpty()) return@Canvas
        // Slice i starts at i × sweep degrees, measured clockwise from the right-hand side. With 4
        // entries, slice 2 covers 180° to 270°.
        val sweep = 360f / entries.size
        val radius = min(size.width, size.height) / 2f
        val textPaint = Paint().apply {
            color = android.graphics.Color.WHITE
            textAlign = Paint.Align.CENTER
            // The label size scales with the wheel: on a 400 px square, the radius is 200 and the
            // text is 24 px.
            textSize = radius * 0.12f
            isFakeBoldText = true
        }
        entries.forEachIndexed { i, entry ->
            drawArc(color = entry.color, startAngle = i * sweep, sweepAngle = sweep, useCenter = true)
            // Each label sits on the slice's middle angle, 60% of the way out. With 4 entries,
            // slice 1's mid is 90 + 45 = 135°, so its label falls below and to the left of centre.
            val mid = Math.toRadians((i * sweep + sweep / 2f).toDouble())
            drawContext.canvas.nativeCanvas.drawText(
                entry.name,
                center.x + cos(mid).toFloat() * radius * 0.6f,
                center.y + sin(mid).toFloat() * radius * 0.6f,
                textPaint
            )
        }
    }
}
