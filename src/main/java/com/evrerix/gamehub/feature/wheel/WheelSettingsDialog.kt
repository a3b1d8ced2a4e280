/*
 * Shows a modal dialog for editing wheel settings, with four on/off rows and a row of
 * spin-duration choices. Edits go into local draft state seeded from the given settings, and
 * nothing leaves the dialog until SAVE SETTINGS packs the draft into a new WheelSettings for the
 * caller. SettingToggleRow is the shared row used for each switch, and it restyles itself when it
 * gains focus.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonBackground
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonDisabled
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonSurface
import com.evrerix.gamehub.ui.theme.NeonSurfaceElevated
import com.evrerix.gamehub.ui.theme.NeonYellow

/**
 * Holds an editable copy of initialSettings and reports it through onSaveSettings only when the
 * save button is pressed; cancel, back or an outside tap go through onDismiss, and the draft is
 * dropped.
 */
@Composable
fun WheelSettingsDialog(
    initialSettings: WheelSettings,
    onSaveSettings: (WheelSettings) -> Unit,
    onDismiss: () -> Unit
) {
    // The remember calls have no keys, so each value is read from initialSettings only when the
    // dialog first enters composition; a later change to initialSettings while the dialog is shown
    // does not reset the draft.
    var soundEnabled by remember { mutableStateOf(initialSettings.soundEnabled) }
    var winnerSoundEnabled by remember { mutableStateOf(initialSettings.winnerSoundEnabled) }
    var confettiEnabled by remember { mutableStateOf(initialSettings.confettiEnabled) }
    // Stores whole seconds in an int state holder, which keeps the value unboxed.
    var spinDuration by remember { mutableIntStateOf(initialSettings.spinDurationSeconds) }
    var autoRemoveWinner by remember { mutableStateOf(initialSettings.autoRemoveWinner) }

    // The Dialog calls onDismiss on a back press or a tap outside the dialog, so those paths
    // behave the same as CANCEL.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier
                .width(620.dp)
                .height(540.dp)
                .border(3.dp, NeonCyan, RoundedCornerShape(24.dp)),
            shape = RoundedCornerShape(24.dp),
            color = NeonSurfaceElevated
        ) {
            // SpaceBetween keeps the title at the top and the button row at the bottom, with the
            // settings panel between them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(28.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "WHEEL SETTINGS & PREFERENCES",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.sp,
                    color = NeonYellow
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(NeonSurface, RoundedCornerShape(16.dp))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each toggle writes only to its local draft variable; nothing is reported
                    // until save.
                    SettingToggleRow(
                        title = "Spin Audio Ticks",
                        checked = soundEnabled,
                        onCheckedChange = { soundEnabled = it }
                    )
                    SettingToggleRow(
                        title = "Winner Celebration Audio",
                        checked = winnerSoundEnabled,
                        onCheckedChange = { winnerSoundEnabled = it }
                    )
                    SettingToggleRow(
                        title = "Confetti Particle Animation",
                        checked = confettiEnabled,
                        onCheckedChange = { confettiEnabled = it }
                    )
                    SettingToggleRow(
                        title = "Auto-Remove Winner After Spin",
                        checked = autoRemoveWinner,
                        onCheckedChange = { autoRemoveWinner = it }
                    )

                    // The label shows the current draft value, so it stays right even when that
                    // value is not one of the choice chips.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Spin Duration: ${spinDuration}s",
                            fontSize = 15.sp,
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                            // The choices are fixed. If the initial duration is not in the list
                            // (for example 4), no chip is highlighted, but the label still reads
                            // 4s until a chip is picked.
                            val options = listOf(3, 5, 7, 10)
                            // Each remember inside this loop is tied to its position in the loop,
                            // and the list is constant, so each chip keeps its own focus flag
                            // across recompositions.
                            options.forEach { sec ->
                                var optFocus by remember { mutableStateOf(false) }
                                // The chip is focusable so key or D-pad navigation can reach it.
                                // Selection wins over focus when picking the fill: with 5 selected
                                // and focused, the fill is NeonCyan. The border turns NeonYellow
                                // for either case.
                                Surface(
                                    modifier = Modifier
                                        .onFocusChanged { optFocus = it.isFocused }
                                        .focusable(),
                                    shape = RoundedCornerShape(8.dp),
                                    color = if (spinDuration == sec) NeonCyan else if (optFocus) NeonSurfaceElevated else NeonBackground,
                                    border = BorderStroke(1.dp, if (spinDuration == sec || optFocus) NeonYellow else NeonDisabled)
                                ) {
                                    // A click only changes the draft duration, and that recomposes
                                    // every chip's colours. The selected chip's text turns black
                                    // so it stays readable on the cyan fill.
                                    TextButton(onClick = { spinDuration = sec }) {
                                        Text(
                                            text = "${sec}s",
                                            color = if (spinDuration == sec) Color.Black else Color.White,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel passes onDismiss straight through, so the draft is discarded just as
                    // on an outside tap.
                    NeonButton(
                        text = "CANCEL",
                        onClick = onDismiss,
                        color = NeonDisabled
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // Builds a new WheelSettings from the five draft values. This handler does not
                    // call onDismiss, so whether the dialog closes after saving is up to the
                    // caller.
                    NeonButton(
                        text = "SAVE SETTINGS",
                        onClick = {
                            onSaveSettings(
                                WheelSettings(
                                    soundEnabled = soundEnabled,
                                    winnerSoundEnabled = winnerSoundEnabled,
                                    confettiEnabled = confettiEnabled,
                                    spinDurationSeconds = spinDuration,
                                    autoRemoveWinner = autoRemoveWinner
                                )
                            )
                        },
                        color = NeonGreen
                    )
                }
            }
        }
    }
}

/**
 * Draws one full-width settings row with a title and a controlled Switch. The row's border and
 * fill show whether it holds focus.
 */
@Composable
private fun SettingToggleRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Local to each row, this flag only drives the styling below. It does not affect the checked
    // value.
    var isFocused by remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused = it.isFocused }
            .focusable(),
        shape = RoundedCornerShape(10.dp),
        color = if (isFocused) NeonSurfaceElevated else NeonBackground,
        border = BorderStroke(if (isFocused) 2.dp else 1.dp, if (isFocused) NeonYellow else NeonDisabled)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White
            )
            // The Switch is controlled: it shows the passed checked value and only reports taps.
            // Its thumb moves only after the caller's state changes and the row recomposes.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.Black,
                    checkedTrackColor = NeonGreen,
                    uncheckedThumbColor = Color.Gray,
                    uncheckedTrackColor = NeonBackground
                )
            )
        }
    }
}
