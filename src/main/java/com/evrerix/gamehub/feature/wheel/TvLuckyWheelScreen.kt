/*
 * Draws a spinning prize wheel for a TV screen and lets server commands or the centre button drive
 * it. Two prize lists live in composition state, and one index picks which one is drawn and
 * edited, with a colour list kept at the same indexes (0 means the built-in palette). Commands
 * from the optional server edit the active list, switch or reset lists, or start a spin.
 * performSpin turns the wheel onto a chosen or random slice, shows a winner banner, then removes
 * that prize through removePrizeAt. The wheel Canvas reads the Animatable rotation each frame, so
 * the animation alone moves the slices.
 */
package com.evrerix.gamehub.feature.wheel

import android.graphics.Paint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerix.gamehub.R
import com.evrerix.gamehub.network.model.CommandType
import com.evrerix.gamehub.network.server.GameServer
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonGreen
import com.evrerix.gamehub.ui.theme.NeonMagenta
import com.evrerix.gamehub.ui.theme.NeonSurface
import com.evrerix.gamehub.ui.theme.NeonSurfaceElevated
import com.evrerix.gamehub.ui.theme.NeonYellow
import java.security.SecureRandom
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Composable root of the wheel screen; with no server it works only from the SPIN button and back
 * navigation.
 */
@Composable
fun TvLuckyWheelScreen(
    onBack: () -> Unit = {},
    server: GameServer? = null
) {
    // Sends the system back action to onBack instead of the default back handling.
    BackHandler { onBack() }

    // First prize list; RESET_WHEEL_LIST with any payload other than "2" restores these same
    // entries.
    val prizeList = remember {
        mutableStateListOf(
            "£100",
            "TRY AGAIN",
            "JACKPOT",
            "£10",
            "£20",
            "£50",
            "FREE SPIN",
            "5 PTS"
        )
    }

    // Second prize list, restored by RESET_WHEEL_LIST with payload "2".
    val prizeList2 = remember {
        mutableStateListOf(
            "COCKTAIL",
            "FREE SHOT",
            "PROSECCO",
            "MEAL VOUCHER",
            "£50 CASH",
            "VIP TABLE",
            "SURPRISE GIFT",
            "TRY AGAIN"
        )
    }

    // Holds 1 or 2; every path that writes it uses only those two values.
    val activeListIndex = remember { mutableIntStateOf(1) }
    // Recomputed on each recomposition, so the drawing and the SPIN button follow a list switch
    // straight away.
    val activeList = if (activeListIndex.intValue == 1) prizeList else prizeList2

    // Per-slice colours at the same indexes as the active list; 0 or a missing entry draws the
    // palette colour for that slice.
    val customColors = remember { mutableStateListOf<Int>() }

    // Non-null while the winner banner is shown.
    val winningPrize = remember { mutableStateOf<String?>(null) }
    // True from the start of a spin until its coroutine ends, winner pause included; it blocks
    // further spins.
    val isSpinning = remember { mutableStateOf(false) }

    // Cumulative wheel rotation in degrees; it is never reset, so each spin adds to it.
    val rotation = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // Source of the random slice when no valid target is given.
    val random = remember { SecureRandom() }

    // Keyed on server, so collection restarts when a different server is passed and nothing is
    // collected when it is null.
    LaunchedEffect(server) {
        // Commands are handled one at a time, in order, inside this effect's coroutine.
        server?.commands?.onEach { command ->
            // Resolve the list per command so a list switch also applies to remote commands
            val activeList = if (activeListIndex.intValue == 1) prizeList else prizeList2
            // Command types not listed below are ignored.
            when (command.type) {
                CommandType.SPIN_WHEEL -> {
                    var targetSegment: Int? = null
                    var targetPrizeName: String? = null

                    // A null payload gives a random spin.
                    command.payload?.let { rawPayload ->
                        try {
                            // A JSON payload may carry prizeName, segmentIndex or both; a valid
                            // segmentIndex wins over the name in performSpin.
                            val json = JSONObject(rawPayload)
                            targetPrizeName = if (json.has("prizeName")) json.getString("prizeName") else null
                            if (json.has("segmentIndex")) targetSegment = json.getInt("segmentIndex")
                        } catch (e: Exception) {
                            // Non-JSON text is taken as the prize name, e.g. "Jackpot" selects
                            // "JACKPOT" because the match ignores case; broken JSON starting with
                            // "{" leaves whatever was already read.
                            if (rawPayload.isNotBlank() && !rawPayload.startsWith("{")) {
                                targetPrizeName = rawPayload.trim()
                            }
                        }
                    }
                    // Dropped silently if a spin is already running or the list is empty.
                    performSpin(activeList, customColors, random, rotation, scope, isSpinning, winningPrize, targetSegment, targetPrizeName)
                }

                // Examples: "2" selects the second list, while "1", " 7 " or "abc" all select the
                // first.
                CommandType.SELECT_WHEEL_LIST -> {
                    command.payload?.let { payload ->
                        val selectedId = payload.trim().toIntOrNull() ?: 1
                        // Any value other than 2, including unparseable text, selects the first
                        // list. The custom colours belong to the list shown, so a switch drops them.
                        val selectedIndex = if (selectedId == 2) 2 else 1
                        // Colours are kept when the same list is chosen again.
                        if (activeListIndex.intValue != selectedIndex) customColors.clear()
                        activeListIndex.intValue = selectedIndex
                        // A list change hides any winner banner.
                        winningPrize.value = null
                    }
                }

                // Payload "2" resets the second list; any other payload resets the first,
                // whichever list is shown.
                CommandType.RESET_WHEEL_LIST -> {
                    command.payload?.let { listId ->
                        // A reset list shows the palette again.
                        if (activeListIndex.intValue == (if (listId.trim() == "2") 2 else 1)) customColors.clear()
                        if (listId.trim() == "2") {
                            prizeList2.clear()
                            prizeList2.addAll(listOf("COCKTAIL", "FREE SHOT", "PROSECCO", "MEAL VOUCHER", "£50 CASH", "VIP TABLE", "SURPRISE GIFT", "TRY AGAIN"))
                        } else {
                            prizeList.clear()
                            prizeList.addAll(listOf("£100", "TRY AGAIN", "JACKPOT", "£10", "£20", "£50", "FREE SPIN", "5 PTS"))
                        }
                        // Hides the banner after a reset.
                        winningPrize.value = null
                    }
                }

                // The new prize gets no colour entry, so getOrNull in the drawing gives it a
                // palette colour.
                CommandType.ADD_WHEEL_PRIZE -> {
                    command.payload?.let { prizeName ->
                        if (prizeName.isNotBlank()) activeList.add(prizeName)
                    }
                }

                // A name that is not present gives index -1, which removePrizeAt ignores.
                CommandType.REMOVE_WHEEL_PRIZE -> {
                    // Removes only the first exact, case-sensitive match, with its colour.
                    command.payload?.let { prizeName ->
                        removePrizeAt(activeList, customColors, activeList.indexOf(prizeName))
                    }
                }

                // Empties the shown list and its colours, which brings up the all-prizes-won
                // message.
                CommandType.CLEAR_WHEEL_PRIZES -> {
                    activeList.clear()
                    customColors.clear()
                }

                // Expects an array such as [{"name":"A","color":"#FF0000"},{"name":"B"}], which
                // gives A in red and B in its palette colour.
                CommandType.UPDATE_WHEEL_PRIZES -> {
                    command.payload?.let { rawJsonArray ->
                        try {
                            // The array and its objects are parsed before anything is cleared, so a
                            // payload that is not an array of objects leaves the current list untouched.
                            val jsonArray = JSONArray(rawJsonArray)
                            for (i in 0 until jsonArray.length()) jsonArray.getJSONObject(i)
                            activeList.clear()
                            customColors.clear()

                            for (i in 0 until jsonArray.length()) {
                                val obj = jsonArray.getJSONObject(i)
                                val name = obj.optString("name", "")

                                // "color" is read first and "display_color" only when "color" is
                                // absent.
                                val colorHex = obj.optString("color", obj.optString("display_color", ""))

                                // Entries with a blank name are skipped with their colour, so
                                // names and colours stay at the same indexes.
                                if (name.isNotBlank()) {
                                    activeList.add(name)

                                    // 0 marks a missing or invalid colour, falling back to the default palette
                                    val customColorInt = try {
                                        // parseColor accepts forms such as "#RRGGBB" and
                                        // "#AARRGGBB"; a fully transparent "#00000000" parses to 0
                                        // and so also falls back to the palette.
                                        if (colorHex.isNotBlank()) android.graphics.Color.parseColor(colorHex) else 0
                                    } catch (e: Exception) { 0 }

                                    customColors.add(customColorInt)
                                }
                            }
                        } catch (e: Exception) {
                            // Parse failures are printed, and the command is otherwise ignored.
                            e.printStackTrace()
                        }
                    }
                }

                else -> {}
            }
        }?.collect { }
    }

    // Capture the back button's spatial focus state to highlight it for remote navigation
    val isBackButtonFocused = remember { mutableStateOf(false) }

    // Track the main active Spin button's focus separately
    val wheelInteractionSource = remember { MutableInteractionSource() }
    // True while the SPIN button holds focus.
    val isWheelBtnFocused by wheelInteractionSource.collectIsFocusedAsState()

    // The button stays highlighted whenever the wheel is idle, and while spinning only when it has
    // focus.
    val isSpinButtonHighlighted = isWheelBtnFocused || !isSpinning.value

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Shared background
        Image(
            painter = painterResource(id = R.drawable.background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Back button in top-left corner
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(24.dp)
                .size(56.dp)
                .background(
                    // Solid yellow while focused with the remote
                    if (isBackButtonFocused.value) NeonYellow else NeonSurface.copy(alpha = 0.85f),
                    CircleShape
                )
                .border(
                    2.dp,
                    if (isBackButtonFocused.value) Color.White else NeonCyan,
                    CircleShape
                )
                .onFocusChanged { focusState ->
                    isBackButtonFocused.value = focusState.isFocused
                }
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(28.dp),
                // Black icon on the yellow highlight, otherwise neon cyan
                tint = if (isBackButtonFocused.value) Color.Black else NeonCyan
            )
        }

        // Maximize screen real estate for the wheel
        Box(
            modifier = Modifier
                .fillMaxHeight(0.88f)
                .aspectRatio(1f)
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Wheel drawing; it reads activeList, customColors and rotation, so a change to any of
            // them redraws it.
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Draws nothing for an empty list, so sweep is never 360 divided by zero.
                if (activeList.isEmpty()) return@Canvas
                val side = min(size.width, size.height)
                val radius = side / 2f
                // Centres a square of side side in the canvas; with the square parent this offset
                // is usually zero.
                val topLeft = Offset((size.width - side) / 2f, (size.height - side) / 2f)
                val center = Offset(size.width / 2f, size.height / 2f)
                // Example: 8 prizes give 45° slices, and slice i starts at i × 45° clockwise from
                // the 3 o'clock direction.
                val sweep = 360f / activeList.size

                val palette = intArrayOf(
                    android.graphics.Color.parseColor("#FF007F"),
                    android.graphics.Color.parseColor("#0077FF"),
                    android.graphics.Color.parseColor("#00FF88"),
                    android.graphics.Color.parseColor("#FFD700"),
                    android.graphics.Color.parseColor("#8A2BE2"),
                    android.graphics.Color.parseColor("#FF6600"),
                    android.graphics.Color.parseColor("#00FFFF"),
                    android.graphics.Color.parseColor("#FF1493")
                )

                // Prepare text drawing instruments
                val textPaint = Paint().apply {
                    // White, centred, bold-looking text; the black shadow keeps it readable on
                    // light slices.
                    color = android.graphics.Color.WHITE
                    textAlign = Paint.Align.CENTER
                    isFakeBoldText = true
                    setShadowLayer(8f, 0f, 0f, android.graphics.Color.BLACK)
                }

                // Read the current rotation and keep the draw size so both can be restored afterwards
                val wheelRotation = rotation.value
                val savedSize = drawContext.size

                // Rotate the wheel slices and labels around the centre
                drawContext.canvas.save()
                try {
                    // Turns slices, dividers and labels together about the centre by the animated
                    // angle.
                    drawContext.transform.rotate(wheelRotation, center)

                    // One slice, divider and label per prize
                    activeList.forEachIndexed { i, label ->
                        val customColor = customColors.getOrNull(i) ?: 0
                        val sliceColor = if (customColor != 0) {
                            Color(customColor)
                        } else {
                            // Colours repeat every 8 slices, so the 9th prize reuses the first
                            // palette colour.
                            Color(palette[i % palette.size])
                        }

                        // Slice start angle; 0° points right and angles grow clockwise in Compose
                        // drawing.
                        val start = i * sweep

                        drawArc(
                            color = sliceColor,
                            startAngle = start,
                            sweepAngle = sweep,
                            useCenter = true,
                            topLeft = topLeft,
                            size = Size(side, side)
                        )

                        // The divider lies on the start edge of each slice.
                        val r = Math.toRadians(start.toDouble())
                        drawLine(
                            color = NeonSurface.copy(alpha = 0.85f),
                            start = center,
                            end = Offset(
                                center.x + cos(r).toFloat() * radius,
                                center.y + sin(r).toFloat() * radius
                            ),
                            strokeWidth = 3.dp.toPx()
                        )

                        val mid = start + (sweep / 2f)
                        val rMid = Math.toRadians(mid.toDouble())
                        // Labels sit at 60% of the radius, along the slice's middle angle.
                        val textDist = radius * 0.6f
                        val textX = center.x + cos(rMid).toFloat() * textDist
                        val textY = center.y + sin(rMid).toFloat() * textDist

                        // Example with radius 400: "JACKPOT" (7 chars) gives 200/7 ≈ 28.6, ×1.8 ≈
                        // 51.4, above the 38 cap, so 38 px; "SURPRISE GIFT" (13 chars) gives about
                        // 27.7 px.
                        val availableTextSpace = (radius * 0.5f) / max(1, label.length)
                        val dynamicTextSizePx = min(radius * 0.095f, availableTextSpace * 1.8f)

                        // Labels never go below 14 px, even when long text then overflows its
                        // slice.
                        textPaint.textSize = dynamicTextSizePx.coerceAtLeast(14f)

                        // Inner text drawing operations matching middle angle
                        drawContext.canvas.nativeCanvas.apply {
                            save()
                            // Rotating by the middle angle lays the label's baseline along the
                            // radius, so it reads outward from the centre.
                            rotate(mid, textX, textY)
                            drawText(
                                label,
                                textX,
                                textY + (textPaint.textSize / 3.2f),
                                textPaint
                            )
                            // Undoes this label's rotation so rotations do not add up across
                            // labels.
                            restore()
                        }
                    }

                    // Rim ring; as a circle it looks the same at any rotation.
                    drawCircle(
                        color = NeonCyan,
                        radius = radius,
                        center = center,
                        style = Stroke(width = 8.dp.toPx())
                    )
                } finally {
                    // Restore the unrotated canvas
                    drawContext.canvas.restore()
                    // Puts back the draw size kept before the rotated block, even if drawing
                    // threw.
                    drawContext.size = savedSize
                }
            }

            // SPIN button over the wheel centre; clicks are disabled while spinning or when there
            // are no prizes.
            Box(
                modifier = Modifier
                    .size(110.dp)
                    .background(
                        if (isSpinButtonHighlighted) NeonGreen else NeonSurfaceElevated,
                        CircleShape
                    )
                    .border(
                        if (isSpinButtonHighlighted) 6.dp else 4.dp,
                        if (isSpinButtonHighlighted) Color.White else NeonCyan,
                        CircleShape
                    )
                    // Report focus changes to the interaction source used for highlighting
                    .focusable(interactionSource = wheelInteractionSource)
                    .clickable(enabled = !isSpinning.value && activeList.isNotEmpty()) {
                        // A local spin has no target, so the slice is random.
                        performSpin(activeList, customColors, random, rotation, scope, isSpinning, winningPrize)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "SPIN",
                    color = if (isSpinButtonHighlighted) NeonSurface else NeonYellow,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Black
                )
            }

            // Fixed pointer above the wheel, outside the rotated drawing; it marks the 270° (top)
            // position performSpin aims at.
            Canvas(
                modifier = Modifier
                    .size(70.dp)
                    .align(Alignment.TopCenter)
                    .offset(y = (-20).dp)
            ) {
                // Triangle with its tip at the bottom middle, pointing down into the wheel.
                val arrowPath = Path().apply {
                    moveTo(size.width / 2f, size.height)
                    lineTo(0f, 0f)
                    lineTo(size.width, 0f)
                    close()
                }
                drawPath(arrowPath, color = Color(0xFFFF003C))
                // White outline drawn over the filled triangle.
                drawPath(arrowPath, color = Color.White, style = Stroke(width = 3.5.dp.toPx()))
            }
        }

        // The winner banner comes before the empty message, so after the last prize is won the
        // banner shows first and the message appears once the prize is removed.
        if (winningPrize.value != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp)
                    .background(NeonYellow, RoundedCornerShape(20.dp))
                    .border(4.dp, NeonMagenta, RoundedCornerShape(20.dp))
                    .padding(horizontal = 48.dp, vertical = 16.dp)
            ) {
                // Shows the label saved when the spin started.
                Text(
                    "🎉 WINNER: ${winningPrize.value} 🎉",
                    color = Color.Black,
                    fontSize = 44.sp,
                    fontWeight = FontWeight.Black
                )
            }
        } else if (activeList.isEmpty() && !isSpinning.value) {
            // Shown only when idle with no prizes left.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp)
                    .background(NeonMagenta, RoundedCornerShape(20.dp))
                    .border(4.dp, NeonCyan, RoundedCornerShape(20.dp))
                    .padding(horizontal = 48.dp, vertical = 16.dp)
            ) {
                // Same text whether the list was emptied by wins or by a command.
                Text(
                    "🏆 ALL PRIZES WON! 🏆",
                    color = Color.White,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Black
                )
            }
        }
    }
}

/**
 * Spins the wheel onto a chosen or random slice, shows the winner and then removes that prize.
 */
private fun performSpin(
    list: SnapshotStateList<String>,
    customColors: SnapshotStateList<Int>,
    random: SecureRandom,
    rotation: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    isSpinning: MutableState<Boolean>,
    winningPrize: MutableState<String?>,
    predeterminedSegment: Int? = null,
    predeterminedPrizeName: String? = null
) {
    // Calls during a spin or with an empty list do nothing, remote ones included.
    if (!isSpinning.value && list.isNotEmpty()) {
        // Set before the coroutine starts, so a second call in the same frame is rejected.
        isSpinning.value = true
        winningPrize.value = null

        // An out-of-range segment falls through to the name, and an unknown name falls back to a
        // random slice.
        val targetIdx: Int = if (predeterminedSegment != null && list.indices.contains(predeterminedSegment)) {
            predeterminedSegment
        } else if (!predeterminedPrizeName.isNullOrBlank()) {
            // Case-insensitive; with duplicate names the first one wins.
            val foundIdx = list.indexOfFirst { it.equals(predeterminedPrizeName, ignoreCase = true) }
            if (foundIdx != -1) foundIdx else random.nextInt(list.size)
        } else {
            random.nextInt(list.size)
        }

        // The label is the slice text at the chosen index, so the banner names the slice that won.
        val winnerLabel = list.getOrNull(targetIdx) ?: "PRIZE"

        // The pointer sits at 270° (top); find the extra rotation that brings the target slice's centre under it
        val sweepPerPrize = 360f / list.size
        // Example with 8 prizes and target 2: the slice starts at 90° and its centre is at 112.5°.
        val targetStartOfSlice = targetIdx * sweepPerPrize
        val targetCenter = targetStartOfSlice + (sweepPerPrize / 2f)
        // Angle the wheel must rest at: 270 − 112.5 = 157.5° in the example; adding 360 before %
        // keeps the result in 0–360.
        val targetWorldAngle = ((270f - (targetCenter % 360f)) + 360f) % 360f
        // Current rotation folded into 0–360; Kotlin % keeps the sign, so adding 360 handles
        // negative values.
        val currentClockAngle = (rotation.value % 360f + 360f) % 360f

        // Forward turn from the current angle to the target: from 0°, 157.5°.
        var relativeOffset = (targetWorldAngle - currentClockAngle + 360f) % 360f
        // Offsets under 45° get a whole extra turn, e.g. 10° becomes 370°.
        if (relativeOffset < 45f) relativeOffset += 360f

        // Eight full turns plus the offset: 0 + 2880 + 157.5 = 3037.5°, which rests at 157.5° and
        // brings the 112.5° centre to 270°.
        val targetRotation = rotation.value + (360f * 8f) + relativeOffset

        // Runs the animation and its state writes on the main dispatcher.
        scope.launch(Dispatchers.Main) {
            try {
                // Suspends for the 5.2-second tween; cancelling the scope also ends up in the
                // catch and finally below.
                rotation.animateTo(
                    targetValue = targetRotation,
                    animationSpec = tween(
                        durationMillis = 5200,
                        easing = CubicBezierEasing(0.12f, 0.85f, 0.15f, 1.0f)
                    )
                )

                // Shown only once the wheel has stopped.
                winningPrize.value = winnerLabel
                // The banner stays for 3.5 seconds before the prize is removed.
                delay(3500)
                // Clearing the banner before removal lets the empty message appear if this was the
                // last prize.
                winningPrize.value = null

                // Removal uses the index chosen when the spin started while it still holds the
                // winner; after the list changed, the winner's first match is removed, if any.
                removePrizeAt(list, customColors, if (list.getOrNull(targetIdx) == winnerLabel) targetIdx else list.indexOf(winnerLabel))
            } catch (e: Exception) {
                // Errors, cancellation included, are only printed.
                e.printStackTrace()
            } finally {
                // Always clears the flag, so a failed or cancelled spin does not lock the button.
                isSpinning.value = false
            }
        }
    }
}

/** Removes the prize at [index], if there is one, with its colour, so the colours stay index-aligned. */
private fun removePrizeAt(list: SnapshotStateList<String>, customColors: SnapshotStateList<Int>, index: Int) {
    // Indexes of -1 or past the end are ignored.
    if (index in list.indices) list.removeAt(index)
    // Checked on its own because the colour list can be shorter than the prize list, e.g. after
    // ADD_WHEEL_PRIZE.
    if (index in customColors.indices) customColors.removeAt(index)
}
