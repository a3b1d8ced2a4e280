/*
 * Shows a modal result card for a wheel spin, with a looping confetti layer drawn behind the
 * winner's name and three action buttons. The buttons and the outside-tap dismiss only call the
 * callbacks passed in, and the dialog holds no winner state of its own. The confetti composable
 * creates a fixed set of particles once, then recomputes each particle's height every frame from
 * one shared looping progress value.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.evrerix.gamehub.ui.components.NeonButton
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonSurface
import com.evrerix.gamehub.ui.theme.NeonSurfaceElevated
import com.evrerix.gamehub.ui.theme.NeonYellow
import java.security.SecureRandom

/**
 * A dismiss request and the CLOSE button both call onDismiss, so the caller has to stop showing
 * the dialog there; winnerName is displayed exactly as passed, with no empty-string handling.
 */
@Composable
fun WinnerDialog(
    winnerName: String,
    onSpinAgain: () -> Unit,
    onRemoveWinner: () -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier
                .width(580.dp)
                .background(NeonSurfaceElevated, RoundedCornerShape(24.dp))
                .border(4.dp, NeonYellow, RoundedCornerShape(24.dp))
                .padding(32.dp),
            contentAlignment = Alignment.Center,
        ) {
            // matchParentSize gives the canvas the Box's size after the Column is measured, so the
            // confetti fills the padded area without changing the layout, and being declared first
            // it draws beneath the text and buttons.
            ConfettiParticleCanvas(Modifier.matchParentSize())

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                Text("🏆 WINNING PRIZE 🏆", color = NeonYellow, fontSize = 22.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)

                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = NeonSurface,
                    border = BorderStroke(2.dp, NeonMagenta),
                ) {
                    Text(
                        text = winnerName,
                        modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                        color = Color.White,
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Black,
                    )
                }

                Row(
                    modifier = Modifier.padding(top = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The dialog does not close itself after SPIN AGAIN or REMOVE WINNER; whether
                    // it stays visible is decided by those callbacks.
                    NeonButton(onSpinAgain, text = "SPIN AGAIN", color = NeonGreen)
                    NeonButton(onRemoveWinner, text = "REMOVE WINNER", color = NeonMagenta)
                    NeonButton(onDismiss, text = "CLOSE", color = NeonCyan)
                }
            }
        }
    }
}

@Composable
private fun ConfettiParticleCanvas(modifier: Modifier = Modifier) {
    val random = remember { SecureRandom() }
    // Particles are generated once and survive recomposition: x lies in [0, 1), starting y in the
    // top half [0, 0.5), and speed in [0.3, 1.0), measured in canvas heights per animation cycle,
    // with a colour picked from five choices.
    val particles = remember {
        List(35) {
            ConfettiParticle(
                x = random.nextFloat(),
                y = random.nextFloat() * 0.5f,
                speed = random.nextFloat() * 0.7f + 0.3f,
                color = listOf(NeonYellow, NeonMagenta, NeonCyan, NeonGreen, Color.White)[random.nextInt(5)],
            )
        }
    }

    val transition = rememberInfiniteTransition("confetti")
    // progress rises linearly from 0 to 1 over 2500 ms and then restarts at 0, so at each restart
    // every particle snaps back to its starting height.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(2500, easing = LinearEasing), RepeatMode.Restart),
        label = "progress",
    )

    Canvas(modifier = modifier) {
        particles.forEach { particle ->
            // Wrap around so particles falling past the bottom reappear at the top
            val currentY = (particle.y + (progress * particle.speed)) % 1f
            // Example: y 0.4, speed 0.9 and progress 0.8 give 1.12, which wraps to 0.12, so the
            // particle is drawn 12% of the way down; the 6 dp radius is converted with the current
            // screen density.
            drawCircle(
                color = particle.color,
                radius = 6.dp.toPx(),
                center = Offset(particle.x * size.width, currentY * size.height),
            )
        }
    }
}
