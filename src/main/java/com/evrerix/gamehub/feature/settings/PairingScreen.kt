/*
 * Shows a full-screen pairing view for a TV. On first composition, a coroutine effect replaces the
 * placeholder code with a random six-digit number split into two groups of three, and the large
 * card text shows it. A spinner and a waiting message sit below the card. The cancel button hands
 * control to onNavigateBack. The code is held in remembered state, so recomposition keeps it,
 * while leaving and re-entering the screen makes a new one.
 */
package com.evrerix.gamehub.feature.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import java.security.SecureRandom

@Composable
fun PairingScreen(
    onPaired: () -> Unit,
    onNavigateBack: () -> Unit
) {
    // Placeholder shown until the effect assigns the generated code. It has the same shape as a
    // real code, with two groups of three and a space.
    var pairingCode by remember { mutableStateOf("--- ---") }
    var isPaired by remember { mutableStateOf(false) }

    // Keyed on Unit, so it starts once when the screen enters composition and is cancelled only
    // when the screen leaves composition.
    LaunchedEffect(Unit) {
        // Assigning to the state triggers recomposition, which swaps the placeholder for the real
        // code in the card.
        pairingCode = generatePairingCode()

        // Keeps the effect alive while the screen is shown
        while (true) {
            delay(5000)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0D0221)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "PAIR THIS TV",
                style = MaterialTheme.typography.displayMedium,
                fontWeight = FontWeight.Black,
                color = Color.White
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "ENTER THIS CODE IN YOUR ADMIN DASHBOARD",
                style = MaterialTheme.typography.titleMedium,
                color = Color.Cyan
            )

            Spacer(modifier = Modifier.height(48.dp))

            Card(
                colors = CardDefaults.cardColors(
                    containerColor = Color.White.copy(alpha = 0.05f)
                ),
                shape = RoundedCornerShape(24.dp),
                border = BorderStroke(2.dp, Color.White.copy(alpha = 0.2f))
            ) {
                // Reads pairingCode directly, so this text recomposes whenever the code changes.
                // The large font and letter spacing are sized for reading from across a room.
                Text(
                    text = pairingCode,
                    modifier = Modifier.padding(horizontal = 64.dp, vertical = 32.dp),
                    style = MaterialTheme.typography.displayLarge.copy(
                        fontSize = 120.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 8.sp
                    ),
                    color = Color.White
                )
            }

            Spacer(modifier = Modifier.height(48.dp))

            CircularProgressIndicator(color = Color.Cyan)
            
            Spacer(modifier = Modifier.height(16.dp))
            
            Text(
                text = "Waiting for connection...",
                color = Color.White.copy(alpha = 0.6f)
            )

            Spacer(modifier = Modifier.height(64.dp))

            // Cancel does no local cleanup; it only calls the caller's onNavigateBack, and leaving
            // composition cancels the effect above.
            Button(
                onClick = onNavigateBack
            ) {
                Text("CANCEL")
            }
        }
    }
}

/**
 * Builds a display string for a random six-digit code using SecureRandom.
 */
private fun generatePairingCode(): String {
    val random = SecureRandom()
    // nextInt(899999) returns 0 to 899998, so code ranges from 100000 to 999998 and always has
    // exactly six digits, which the fixed substring split below relies on.
    val code = 100000 + random.nextInt(899999)
    // For 482913, substring(0, 3) gives "482" and substring(3) gives "913", so the result is "482
    // 913".
    return "${code.toString().substring(0, 3)} ${code.toString().substring(3)}"
}
