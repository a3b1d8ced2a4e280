package com.evrerix.gamehub.feature.remote

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonBackground
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonTextSecondary
import com.evrerix.gamehub.ui.theme.NeonYellow

/**
 * Shows where a phone's browser reaches this hub's remote page. Remote is the start screen on a
 * phone, where [onBack] has nothing to pop, so no BACK control is shown (the phone's own back key
 * leaves the app).
 */
@Composable
fun HostConnectionScreen(
    onBack: () -> Unit,
    onNavigateToSettings: () -> Unit,
    viewModel: HostViewModel = hiltViewModel()
) {
    Column(
        modifier = Modifier.fillMaxSize().background(NeonBackground),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("REMOTE CONTROL", color = NeonCyan, fontSize = 40.sp, fontWeight = FontWeight.Black)
        Text("Open this address on your phone:", color = NeonTextSecondary)
        // A null address shows "NO NETWORK". The address is read once in HostViewModel, so a later
        // network change is not shown here.
        Text(viewModel.remoteAddress ?: "NO NETWORK", color = NeonYellow, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        // SETTINGS is the only control, because back navigation is left to the phone's own key.
        NeonButton(onNavigateToSettings, text = "SETTINGS")
    }
}
