/*
 * Draws one wheel spin from a list as a focusable rounded card and hands its content to
 * SpinDetails along with the shared date format. Each card keeps its own focus flag, which
 * switches its fill and border between a highlighted look and a plain one.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp

import com.evrerix.gamehub.data.entity.WheelSpin
import com.evrerix.gamehub.ui.theme.NeonBackground
import com.evrerix.gamehub.ui.theme.NeonDisabled
import com.evrerix.gamehub.ui.theme.NeonSurfaceElevated
import com.evrerix.gamehub.ui.theme.NeonYellow

import java.text.SimpleDateFormat

/**
 * Clase auxiliar para renderizar un ítem del historial.
 */
class SpinHistoryItem(
    private val items: List<WheelSpin>,
    private val dateFormat: SimpleDateFormat
) {
    /**
     * Runs inside a lazy list item scope; index must lie within items, or the list lookup throws.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val spin = items[index]
        // remember keeps the flag for this item across recompositions, starting unfocused.
        var isFocused by remember { mutableStateOf(false) }

        // onFocusChanged comes before focusable so it sees this element's focus; when focused the
        // border grows from 1 dp to 2 dp and turns yellow.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { isFocused = it.isFocused }
                .focusable(),
            shape = RoundedCornerShape(12.dp),
            color = if (isFocused) NeonSurfaceElevated else NeonBackground,
            border = BorderStroke(
                width = if (isFocused) 2.dp else 1.dp,
                color = if (isFocused) NeonYellow else NeonDisabled
            )
        ) {
            SpinDetails(dateFormat, spin)
        }
    }
}
