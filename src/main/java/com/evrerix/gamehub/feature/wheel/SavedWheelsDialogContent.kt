/*
 * Lays out the saved-wheels dialog body: a title, a scrolling list of wheels that takes all spare
 * height, and a bottom row with CREATE NEW and CLOSE. Each row builds three action objects around
 * its own wheel and the matching callback and hands them to NeonButton as click handlers. The list
 * is drawn straight from wheels, so anything shown changes only when the caller passes a new list.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonDisabled
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonSurface
import com.evrerix.gamehub.ui.theme.NeonTextSecondary
import com.evrerix.gamehub.ui.theme.NeonYellow

/**
 * One row per saved wheel (title, entry count, a mark on the active one) with select, duplicate and
 * delete, then CREATE NEW and CLOSE.
 */
@Composable
internal fun SavedWheelsDialogContent(
    wheels: List<SavedWheelItem>,
    onSelectWheel: (String) -> Unit,
    onDuplicateWheel: (String) -> Unit,
    onDeleteWheel: (String) -> Unit,
    onCreateNewWheel: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        Text("SAVED WHEELS", color = NeonYellow, fontSize = 22.sp, fontWeight = FontWeight.Black)
        // weight(1f) gives the list the height left over after the title and the bottom row, so
        // the buttons stay on screen however many wheels there are and the list scrolls instead.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // An empty list draws no rows, leaving only the title and the CREATE NEW and CLOSE
            // buttons.
            items(wheels) { wheel ->
                Row(
                    modifier = Modifier.fillMaxWidth().background(NeonSurface, RoundedCornerShape(8.dp)).padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The text column takes all free width in the row, which pushes the three
                    // buttons to the right edge.
                    Column(modifier = Modifier.weight(1f)) {
                        // The active wheel gets a dot prefix and green text. For example, an
                        // active wheel titled Prizes reads "● Prizes", and an inactive one reads
                        // "Prizes" in white.
                        Text(
                            if (wheel.isActive) "● ${wheel.title}" else wheel.title,
                            color = if (wheel.isActive) NeonGreen else Color.White,
                            fontWeight = FontWeight.Bold
                        )
                        Text("${wheel.entryCount} entries", color = NeonTextSecondary, fontSize = 12.sp)
                    }
                    // New action objects are built for each row on every composition, each
                    // capturing this row's wheel and one of the three callbacks.
                    NeonButton(SelectWheelAction(onSelectWheel, wheel), text = "SELECT", color = NeonGreen)
                    NeonButton(DuplicateWheelAction(onDuplicateWheel, wheel), text = "DUPLICATE", color = NeonCyan)
                    NeonButton(DeleteWheelAction(onDeleteWheel, wheel), text = "DELETE", color = NeonMagenta)
                }
            }
        }
        // Arrangement.End right-aligns the two dialog-wide buttons under the list.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            NeonButton(onCreateNewWheel, text = "CREATE NEW", color = NeonYellow)
            NeonButton(onDismiss, text = "CLOSE", color = NeonDisabled)
        }
    }
}
