/*
 * Shows the saved-wheel list in a modal dialog with a fixed-size bordered surface. Every callback
 * goes unchanged to SavedWheelsDialogContent, so the caller handles selection, duplication,
 * deletion, creation and dismissal.
 */
package com.evrerix.gamehub.feature.wheel

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.evrerix.gamehub.ui.theme.NeonCyan
import com.evrerix.gamehub.ui.theme.NeonSurfaceElevated

@Composable
internal fun SavedWheelsDialog(
    wheels: List<SavedWheelItem>,
    onSelectWheel: (String) -> Unit,
    onCreateNewWheel: () -> Unit,
    onDuplicateWheel: (String) -> Unit,
    onDeleteWheel: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The same onDismiss serves the platform dismiss request (back press or outside tap) and the
    // content's own close path.
    Dialog(onDismissRequest = onDismiss) {
        // The border uses the surface's 24.dp rounded shape, so the outline follows its corners.
        // The size stays 680 by 560 dp however many wheels there are.
        Surface(
            modifier = Modifier
                .width(680.dp)
                .height(560.dp)
                .border(3.dp, NeonCyan, RoundedCornerShape(24.dp)),
            shape = RoundedCornerShape(24.dp),
            color = NeonSurfaceElevated,
        ) {
            SavedWheelsDialogContent(
                wheels = wheels,
                onSelectWheel = onSelectWheel,
                onDuplicateWheel = onDuplicateWheel,
                onDeleteWheel = onDeleteWheel,
                onCreateNewWheel = onCreateNewWheel,
                onDismiss = onDismiss,
            )
        }
    }
}
