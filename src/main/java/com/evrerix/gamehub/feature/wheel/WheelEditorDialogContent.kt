/*
 * Renders a two-pane editor for a prize wheel: a live preview on the left and, on the right, a
 * title field, an add-entry row, a color palette, an entry list and Cancel/Save buttons. All
 * editable state lives in the state holders passed to the class, so the caller owns it and sees
 * every change as soon as it is made. Each edit writes to those holders, which recomposes the
 * preview and the list. Save checks the entry count and the title before it hands a trimmed title
 * and a copy of the entries to the caller.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evrerix.gamehub.data.entity.WheelPrize
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonDisabled
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonSurface
import com.evrerix.gamehub.ui.theme.NeonSurfaceVariant
import com.evrerix.gamehub.ui.theme.NeonTextSecondary
import com.evrerix.gamehub.ui.theme.NeonYellow

/**
 * Keeps no state of its own, only references to the caller's snapshot list and mutable states, so
 * the same entries and title survive recreation of this object for as long as the caller keeps
 * them; invoke must be called from a composable context.
 */
internal class WheelEditorDialogContent(
    private val entries: SnapshotStateList<WheelPrize>,
    private val titleState: MutableState<String>,
    private val newEntryNameState: MutableState<String>,
    private val selectedColorState: MutableState<Color>,
    private val errorMsgState: MutableState<String?>,
    private val availableColors: List<Color>,
    private val onDismiss: () -> Unit,
    private val onSave: (String, List<WheelPrize>) -> Unit
) {
    /**
     * Composable entry point: lays out a fixed-weight Row whose left column (weight 1) holds the
     * preview and whose right column (weight 1.3) holds the controls, so the controls get about
     * 57% of the width.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Left Column: Live Wheel Preview
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Section heading for the preview pane.
                Text(
                    text = "WHEEL PREVIEW",
                    color = NeonCyan,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.sp
                )
                Spacer(modifier = Modifier.height(16.dp))

                // Build canvas wheel entries from current state
                val previewEntries = entries.map { p ->
                    CanvasWheelEntry(
                        p.id.toString(),
                        p.name,
                        Color(p.colorArgb)
                    )
                }

                // The preview is rebuilt from entries.map on every composition; reading the
                // snapshot list here makes any add, move or delete redraw the wheel, while the
                // remaining arguments are fixed literals (0f, false, an empty lambda).
                SpinMasterWheelCanvas(
                    previewEntries,
                    0f,
                    false,
                    {},
                    Modifier.size(280.dp)
                )
            }

            // Right Column: Editor Controls
            Column(
                modifier = Modifier
                    .weight(1.3f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Section heading for the editor pane.
                Text(
                    text = "EDIT WHEEL & ENTRIES",
                    color = NeonYellow,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Text field colors for the title field: white text in both states, with a yellow
                // border when focused and a cyan one otherwise.
                val textFieldColors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = NeonYellow,
                    unfocusedBorderColor = NeonCyan
                )
                // Writes every keystroke straight into titleState; trimming and the blank check
                // happen only when Save is pressed.
                OutlinedTextField(
                    value = titleState.value,
                    onValueChange = {
                        titleState.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Wheel Name", color = NeonTextSecondary, fontSize = 12.sp) },
                    singleLine = true,
                    colors = textFieldColors
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Row to Add Entry
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Same color set as the title field, built a second time inside the add-entry
                    // row.
                    val entryNameColors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = NeonYellow,
                        unfocusedBorderColor = NeonCyan
                    )
                    // Holds the pending entry name; the add handler reads it and then clears it.
                    OutlinedTextField(
                        value = newEntryNameState.value,
                        onValueChange = {
                            newEntryNameState.value = it
                        },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text("Enter Entry Name", color = NeonTextSecondary, fontSize = 12.sp) },
                        singleLine = true,
                        colors = entryNameColors
                    )

                    // Add Entry Button
                    NeonButton(
                        text = "+ ADD",
                        onClick = {
                            if (newEntryNameState.value.isNotBlank()) {
                                // Added only when the name has non-whitespace text; the name is
                                // trimmed and orderIndex is the list size before insertion, so
                                // with 3 existing entries the new one gets orderIndex 3, which is
                                // its position at the end.
                                entries.add(
                                    WheelPrize(
                                        name = newEntryNameState.value.trim(),
                                        colorArgb = selectedColorState.value.toArgb(),
                                        orderIndex = entries.size
                                    )
                                )
                                // Clearing the field after a successful add lets the next name be
                                // typed straight away.
                                newEntryNameState.value = ""
                                // A successful add clears any shown error, for example the "at
                                // least 2 entries" message after the second entry is added.
                                errorMsgState.value = null
                            }
                        },
                        color = NeonGreen
                    )
                }

                // Color Palette picker row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Label for the swatch row.
                    Text(
                        "Color:",
                        color = NeonTextSecondary,
                        fontSize = 12.sp
                    )
                    // One circular swatch per palette color; the selected one is found by Color
                    // equality with selectedColorState.
                    availableColors.forEach { color ->
                        val isSelected = selectedColorState.value == color
                        // remember is called once per color in the same order on every pass, so
                        // each swatch keeps its own focus flag across recompositions.
                        val isFocused = remember { mutableStateOf(false) }

                        // A swatch is highlighted when it is selected or focused, so a focused
                        // swatch that is not selected still gets the white 3dp border and can be
                        // seen during keyboard or D-pad navigation.
                        val showHighlight = isSelected || isFocused.value

                        // onFocusChanged is placed before focusable so it sees that node's focus
                        // changes; clicking only changes the selected color, and entries that
                        // already exist keep the color they were added with.
                        Box(
                            modifier = Modifier
                                .size(28.dp)
                                .background(color, CircleShape)
                                .border(
                                    width = if (showHighlight) 3.dp else 1.dp,
                                    color = if (showHighlight) Color.White else NeonSurface,
                                    shape = CircleShape
                                )
                                .onFocusChanged { focusState ->
                                    isFocused.value = focusState.isFocused
                                }
                                .focusable()
                                .clickable { selectedColorState.value = color }
                        )
                    }
                }

                // Display validation error
                val errorText = errorMsgState.value
                // The error row appears only while errorMsgState is non-null; Save sets it and a
                // successful add clears it.
                if (errorText != null) {
                    Text(
                        text = errorText,
                        color = NeonMagenta,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Spacing between the error text and the entry list.
                Spacer(modifier = Modifier.height(8.dp))

                // Entries List
                val listModifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(NeonSurface, RoundedCornerShape(12.dp))
                    .padding(8.dp)
                // With weight 1f the list takes whatever height is left between the controls above
                // and the button row below, and it scrolls when the entries overflow.
                LazyColumn(
                    modifier = listModifier,
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Items have no keys, so rows are identified by position; each row's index is
                    // its current place in entries.
                    itemsIndexed(entries) { index, prize ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(NeonSurfaceVariant, RoundedCornerShape(6.dp)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Color dot taken from the entry's stored ARGB value, not from the
                            // current palette selection.
                            Box(modifier = Modifier.padding(8.dp).size(20.dp).background(Color(prize.colorArgb), CircleShape))
                            // weight 1f lets the name fill the spare width and pushes the three
                            // icon buttons to the right edge.
                            Text(prize.name, color = Color.White, modifier = Modifier.weight(1f))
                            // Each button gets an action object built from this row's index and
                            // the shared list; the objects are rebuilt whenever the row
                            // recomposes, so they use the index the row has at that moment.
                            IconButton(onClick = MoveEntryUpAction(index, entries)) {
                                Icon(Icons.Default.KeyboardArrowUp, "Move up", tint = NeonCyan)
                            }
                            // Built from the same index and list as the move-up action, but with
                            // the arguments in that order.
                            IconButton(onClick = MoveEntryDownAction(index, entries)) {
                                Icon(Icons.Default.KeyboardArrowDown, "Move down", tint = NeonCyan)
                            }
                            // Unlike the move actions, this one also receives errorMsgState and
                            // takes the list first, then the index.
                            IconButton(onClick = DeleteEntryAction(entries, index, errorMsgState)) {
                                Icon(Icons.Default.Delete, "Delete", tint = NeonMagenta)
                            }
                        }
                    }
                }

                // Gap between the list and the action buttons.
                Spacer(modifier = Modifier.height(12.dp))

                // Action Buttons Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel Button
                    NeonButton(
                        text = "CANCEL",
                        onClick = onDismiss,
                        color = NeonDisabled
                    )

                    // Horizontal gap between Cancel and Save.
                    Spacer(modifier = Modifier.width(12.dp))

                    // Save Button
                    NeonButton(
                        text = "SAVE WHEEL",
                        onClick = {
                            if (entries.size < 2) {
                                // Checks run in order and stop at the first failure: with one
                                // entry and a blank title, only the entry-count message is shown.
                                errorMsgState.value = "At least 2 entries required to save!"
                                return@NeonButton
                            }
                            if (titleState.value.isBlank()) {
                                // Reached only when there are at least 2 entries; a
                                // whitespace-only title counts as blank.
                                errorMsgState.value = "Wheel name cannot be blank!"
                                // Returns from the click lambda only, not from invoke; on success
                                // onSave receives the trimmed title and entries.toList(), a copy
                                // that later edits to the snapshot list do not change.
                                return@NeonButton
                            }
                            onSave(titleState.value.trim(), entries.toList())
                        },
                        color = NeonGreen
                    )
                }
            }
        }
    }
}
