/*
 * Shows a prize wheel and a control panel, driven by the state collected from WheelViewModel. The
 * spin button calls viewModel.spin(). When the collected targetRotation changes to a positive
 * value, a remembered Animatable turns the wheel toward it over four seconds and then calls
 * onAnimationEnd(). The left column shows the winning prize only while no spin is running. The
 * right side draws one wedge and label per prize on a Canvas that is rotated by the animated
 * angle, with a fixed pointer icon over its top edge.
 */
package com.evrerix.gamehub.feature.wheel

import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrerix.gamehub.R
import kotlin.math.cos
import kotlin.math.sin

internal val previousButtonContent: @Composable () -> Unit =
    { Text(text = "‹") }

internal val nextButtonContent: @Composable () -> Unit =
    { Text(text = "›") }

internal val spinButtonContent: @Composable RowScope.() -> Unit =
    { Text(text = "SPIN", fontWeight = FontWeight.Black, fontSize = 40.sp) }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WheelScreen(
    onNavigateBack: () -> Unit,
    viewModel: WheelViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // Holds the wheel's absolute angle in degrees, starting at 0 and kept across recompositions.
    // animateTo moves from the current value, so targetRotation is treated as an absolute angle,
    // not an added amount.
    val rotation = remember { Animatable(0f) }

    // Keyed on targetRotation, so a new value cancels any running animation and starts again. A
    // repeated equal value does not relaunch the effect.
    LaunchedEffect(uiState.targetRotation) {
        // Skips the initial 0 state, and any non-positive target, so no animation runs until a
        // spin sets a positive angle.
        if (uiState.targetRotation > 0f) {
            rotation.animateTo(
                targetValue = uiState.targetRotation,
                animationSpec = tween(4000, easing = CubicBezierEasing(0.1f, 0.1f, 0.0f, 1.0f))
            )
            // Reached only if animateTo finishes normally. If the effect is cancelled by a new key
            // or by leaving composition, animateTo throws CancellationException and this call is
            // skipped.
            viewModel.onAnimationEnd()
        }
    }

    LaunchedEffect(rotation.value) {
        val sectionAngle = 360f / uiState.prizes.size
        if (rotation.value % sectionAngle < 5f && uiState.isSpinning) {
            // Section boundary reached while spinning; nothing is done here yet
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black.copy(alpha = 0.5f),
                    titleContentColor = Color.White,
                    navigationIconContentColor = Color.White
                )
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // Drawn first in the Box so that the overlay and all content sit above it.
            Image(
                painter = painterResource(id = R.drawable.background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            
            // The 30% black layer darkens the cropped background behind the panel and the wheel.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.Black.copy(alpha = 0.3f)
            ) {
                // Applies the Scaffold padding first so the row clears the top bar, then adds 32dp
                // inside that. The two children split the width 35/65 by weight.
                Row(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .padding(32.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Panel de Control
                    Column(
                        modifier = Modifier.weight(0.35f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The winner card is hidden during a spin even if winningPrize still holds
                        // an earlier result.
                        if (uiState.winningPrize != null && !uiState.isSpinning) {
                            Card(
                                shape = RoundedCornerShape(20.dp),
                                colors = CardDefaults.cardColors(containerColor = Color.Yellow),
                                elevation = CardDefaults.cardElevation(defaultElevation = 16.dp)
                            ) {
                                Text(
                                    "WINNER:\n${uiState.winningPrize?.name}",
                                    modifier = Modifier.padding(horizontal = 40.dp, vertical = 24.dp),
                                    color = Color.Black,
                                    fontWeight = FontWeight.Black,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.displaySmall
                                )
                            }
                        } else {
                            // Keeps 160dp of height when no card is shown, so the column below
                            // still has content above it.
                            Box(modifier = Modifier.height(160.dp))
                        }
                        
                        Spacer(modifier = Modifier.height(64.dp))
                        
                        // Remembered focus flag; the white circular border is 4dp wide only while
                        // the button has focus.
                        var focused by remember { mutableStateOf(false) }
                        
                        // enabled is false while isSpinning, so this button cannot start another
                        // spin mid-animation.
                        Button(
                            onClick = { viewModel.spin() },
                            modifier = Modifier
                                .size(200.dp)
                                .onFocusChanged { focused = it.isFocused }
                                .border(
                                    width = if (focused) 4.dp else 0.dp,
                                    color = Color.White,
                                    shape = CircleShape
                                ),
                            enabled = !uiState.isSpinning,
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Red
                            ),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = 12.dp)
                        ) {
                            Text("SPIN", fontSize = 28.sp, fontWeight = FontWeight.ExtraBold, color = Color.White)
                        }
                    }

                    // Área de la Ruleta
                    Box(
                        modifier = Modifier.weight(0.65f),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(contentAlignment = Alignment.TopCenter) {
                            // The rotate modifier turns the whole drawing, labels included, about
                            // the canvas centre. Reading rotation.value here redraws the canvas on
                            // every animation frame.
                            Canvas(
                                modifier = Modifier
                                    .size(640.dp)
                                    .rotate(rotation.value)
                            ) {
                                // Each prize gets an equal wedge, for example 8 prizes give 45°.
                                // With an empty list this is Infinity, and forEachIndexed draws no
                                // wedges.
                                val sectionAngle = 360f / uiState.prizes.size
                                uiState.prizes.forEachIndexed { index, prize ->
                                    val color = Color(prize.colorArgb)
                                    // drawArc measures angles clockwise from the positive x axis,
                                    // so with 45° wedges index 0 spans 0–45° and index 2 spans
                                    // 90–135°.
                                    val startAngle = index * sectionAngle
                                    
                                    // useCenter makes a filled pie slice. The full canvas size
                                    // makes the wheel's radius half the canvas width.
                                    drawArc(
                                        color = color,
                                        startAngle = startAngle,
                                        sweepAngle = sectionAngle,
                                        useCenter = true,
                                        size = Size(size.width, size.height)
                                    )
                                    
                                    // Middle of the wedge, for example index 1 of 8 gives 45 +
                                    // 22.5 = 67.5°.
                                    val angle = startAngle + (sectionAngle / 2)
                                    val radians = angle * Math.PI / 180
                                    // The label sits width/3.2 from the centre, which is 62.5% of
                                    // the radius (width/2). Because y grows downward, positive
                                    // angles move clockwise, matching drawArc.
                                    val x = size.width / 2 + (size.width / 3.2f) * cos(radians).toFloat()
                                    val y = size.height / 2 + (size.height / 3.2f) * sin(radians).toFloat()
                                    
                                    // Text is drawn on the native canvas with
                                    // android.graphics.Paint.
                                    drawContext.canvas.nativeCanvas.apply {
                                        // save and restore bracket the per-label rotation so it
                                        // does not accumulate across labels.
                                        save()
                                        // Rotating about the label point makes the text run along
                                        // the wedge's radius, reading outward from the centre.
                                        rotate(angle, x, y)
                                        // y is the text baseline and Align.CENTER centres the text
                                        // on x, so each label sits just on one side of the radial
                                        // line.
                                        drawText(
                                            prize.name,
                                            x,
                                            y,
                                            Paint().apply {
                                                this.color = android.graphics.Color.WHITE
                                                setShadowLayer(6f, 0f, 0f, android.graphics.Color.BLACK)
                                                // Paint textSize is in raw pixels, so label size
                                                // does not follow screen density the way the dp
                                                // sizes do.
                                                textSize = 56f
                                                textAlign = Paint.Align.CENTER
                                                isFakeBoldText = true
                                            }
                                        )
                                        // Pops the label rotation before the next wedge is drawn.
                                        restore()
                                    }
                                }
                                
                                // Círculo central
                                drawCircle(Color.White, radius = 36.dp.toPx(), center = Offset(size.width / 2, size.height / 2), style = Stroke(width = 6.dp.toPx()))
                                // The 6dp ring stroke is centred on a 36dp radius and so covers
                                // 33–39dp. This filled disc reaches 32dp, which leaves a 1dp band
                                // where the wedge colours show between them.
                                drawCircle(Color.DarkGray, radius = 32.dp.toPx(), center = Offset(size.width / 2, size.height / 2))
                            }
                            
                            // Drawn after the Canvas in a TopCenter box, so the pointer overlaps
                            // the top of the wheel and does not rotate. The -25dp offset lifts it
                            // upward. It sits at the canvas's 270° position, so the wedge under it
                            // is the one covering that angle after rotation.
                            Icon(
                                imageVector = Icons.Default.ArrowDropDown,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(120.dp)
                                    .offset(y = (-25).dp),
                                tint = Color.White
                            )
                        }
                    }
                }
            }
        }
    }
}
