/*
 * Shows the settings menu or, while a saveable flag is set, the pairing screen in its place. The
 * flag starts false. PAIR THIS TV sets it, and both of PairingScreen's callbacks clear it, so
 * pairing that finishes or is cancelled lands back on this menu. BACK hands control to the
 * caller's onBack instead.
 */
package com.evrerix.gamehub.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonBackground
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonMagenta

/**
 * Offers pairing this TV with the admin dashboard; the pairing screen returns here.
 */
@Composable
fun SettingsScreen(onBack: () -> Unit) {
    // rememberSaveable keeps the flag through configuration changes and activity recreation, so a
    // rotation mid-pairing stays on the pairing screen.
    var pairing by rememberSaveable { mutableStateOf(false) }
    if (pairing) {
        PairingScreen(onPaired = { pairing = false }, onNavigateBack = { pairing = false })
        // Returning early skips the menu, so only one of the two screens is ever composed at a
        // time.
        return
    }
    Column(
        modifier = Modifier.fillMaxSize().background(NeonBackground),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("SETTINGS", color = NeonCyan, fontSize = 40.sp, fontWeight = FontWeight.Black)
        // Only the local flag changes here; the caller's navigation is not involved in opening
        // pairing.
        NeonButton({ pairing = true }, text = "PAIR THIS TV")
        NeonButton(onBack, text = "BACK", color = NeonMagenta)
    }
}
