/*
 * Shows a fixed-size modal dialog for editing a wheel's title and entries. All editing state is
 * created here and remembered across recompositions, then passed to WheelEditorDialogContent
 * together with the palette and both callbacks. A back press or an outside tap calls onDismiss.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.evrerix.gamehub.data.entity.WheelPrize
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonOrange
import com.evrerix.gamehub.ui.theme.NeonPink
import com.evrerix.gamehub.ui.theme.NeonPurple
import com.evrerix.gamehub.ui.theme.NeonSurfaceElevated
import com.evrerix.gamehub.ui.theme.NeonYellow

@Composable
fun WheelEditorDialog(wheelTitle: String, initialEntries: List<WheelPrize>, onSave: (String, List<WheelPrize>) -> Unit, onDismiss: () -> Unit) {
    // remember reads wheelTitle and initialEntries only on first composition, so later changes to
    // these parameters do not reset edits in progress.
    val title = remember { mutableStateOf(wheelTitle) }
    // Copies the initial entries into a new observable list, so removing or reordering entries
    // changes this list and not initialEntries.
    val entries = remember { mutableStateListOf<WheelPrize>().apply { addAll(initialEntries) } }
    val newEntryName = remember { mutableStateOf("") }
    val selectedColor = remember { mutableStateOf(NeonCyan) }
    val errorMsg = remember { mutableStateOf<String?>(null) }
    // This palette is not remembered and is rebuilt on each recomposition. It includes NeonCyan,
    // the default selectedColor.
    val availableColors = listOf(NeonMagenta, NeonCyan, NeonGreen, NeonYellow, NeonOrange, NeonPink, NeonPurple, Color.White)
    Dialog(onDismissRequest = onDismiss) {
        Surface(modifier = Modifier.width(820.dp).height(680.dp).border(3.dp, NeonCyan, RoundedCornerShape(24.dp)), shape = RoundedCornerShape(24.dp), color = NeonSurfaceElevated) {
            // The trailing () invokes the constructed content at once, so it composes inside this
            // Surface with the same state holders.
            WheelEditorDialogContent(entries, title, newEntryName, selectedColor, errorMsg, availableColors, onDismiss, onSave)()
        }
    }
}
