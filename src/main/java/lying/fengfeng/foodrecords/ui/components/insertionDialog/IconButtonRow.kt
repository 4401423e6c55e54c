/*
 * Draws the three camera-page buttons and runs their enter and leave animation from a single
 * Compose Transition keyed on the dialog view model's cameraStatus. While the status is PREVIEWING
 * only the shutter is shown and enabled, and the discard and confirm buttons sit invisible under
 * it at zero offset. Any other status slides those two out to either side and fades them in. The
 * shutter saves a photo to a file whose path comes from AppRepo.getPicturePath for the LocalUUID
 * value, and its callback sets cameraStatus, which drives the transition. Discard and confirm both
 * hide the dialog through the app view model's state and then call initParams, and confirm first
 * adds a new FoodInfo built from the dialog fields.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

import android.widget.Toast
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ujizin.camposer.state.CameraState
import java.io.File
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.entities.FoodInfo
import lying.fengfeng.foodrecords.repository.AppRepo
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.components.insertionDialog.InsertionDialogViewModel.CameraStatus
import lying.fengfeng.foodrecords.utils.DateUtil
import lying.fengfeng.foodrecords.utils.EffectUtil

/**
 * This is the component of the buttons on the camera preview page.
 * There are three buttons, the left one is discard button, the center one is take photo button,
 * and the right one is confirm button.
 */
@Composable
fun IconButtonRow(modifier: Modifier, cameraState: CameraState) {
    // The context is needed for sound and vibration effects, the toast and its string resource.
    val context = LocalContext.current
    // viewModel returns the instance held by the nearest ViewModelStoreOwner, so these are the
    // same objects other composables under that owner read and write.
    val dialogViewModel = viewModel<InsertionDialogViewModel>()
    val appViewModel = viewModel<FoodRecordsAppViewModel>()

    // remember only keeps the reference to the view model's state object, so writing showDialog
    // changes isDialogShown itself for every reader.
    var showDialog by remember { appViewModel.isDialogShown }
    // Writes to cameraStatus go to the dialog view model's state, which makes the transition below
    // retarget.
    var cameraStatus by remember { dialogViewModel.cameraStatus }

    // The edge buttons stay contracted to center while PREVIEWING, and spread out in other states
    val transition = updateTransition(targetState = cameraStatus, label = "IconButtonsContracted")
    // The same UUID names the photo file and is stored in the saved FoodInfo, linking a record to
    // its picture.
    val pictureUUID = LocalUUID.current

    /**
     * These values, e.g. via `val offsetXLeft by transition.animateDp{}`, are animated along with
     * the `Transition<CameraStatus>`. The transitionSpec gives the keyframes used when moving to a
     * target state, and the trailing lambda gives the settled value for each state.
     */
    val offsetXLeft by transition.animateDp(
        transitionSpec = {
            if (targetState == CameraStatus.PREVIEWING) {
                // Going back to PREVIEWING, the left button starts at 60 - 114 = -54 dp, reaches 0
                // dp by 150 ms and holds there for the rest of the 300 ms.
                keyframes {
                    durationMillis = 300
                    60.dp - 114.dp at 0
                    0.dp at 150
                }
            } else {
                // Leaving PREVIEWING is the mirror: 0 dp at the start, -54 dp by 150 ms, so the
                // slide finishes halfway through the fade.
                keyframes {
                    durationMillis = 300
                    0.dp at 0
                    60.dp - 114.dp at 150
                }
            }
        },
        label = ""
    ) {
        // These settled values are used when no animation is running: 0 dp while previewing and
        // -54 dp otherwise.
        if (it == CameraStatus.PREVIEWING) 0.dp else 60.dp - 114.dp
    }
    val offsetXRight by transition.animateDp(
        transitionSpec = {
            if (targetState == CameraStatus.PREVIEWING) {
                // The right button uses the same timing with the opposite sign, 114 - 60 = +54 dp.
                keyframes {
                    durationMillis = 300
                    114.dp - 60.dp at 0
                    0.dp at 150
                }
            } else {
                keyframes {
                    durationMillis = 300
                    0.dp at 0
                    114.dp - 60.dp at 150
                }
            }
        },
        label = ""
    ) {
        if (it == CameraStatus.PREVIEWING) 0.dp else 114.dp - 60.dp
    }
    // The fade spans the full 300 ms, so the edge buttons are still part-transparent after their
    // slide has ended at 150 ms.
    val edgeButtonAlpha by transition.animateFloat(
        transitionSpec = {
            if (targetState == CameraStatus.PREVIEWING) {
                keyframes {
                    durationMillis = 300
                    1f at 0
                    0f at 300
                }
            } else {
                keyframes {
                    durationMillis = 300
                    0f at 0
                    1f at 300
                }
            }
        },
        label = ""
    ) {
        if (it == CameraStatus.PREVIEWING) 0f else 1f
    }
    // The shutter's alpha is the inverse of the edge buttons' alpha, so one group fades in while
    // the other fades out.
    val centerButtonAlpha by transition.animateFloat(
        transitionSpec = {
            if (targetState == CameraStatus.PREVIEWING) {
                keyframes {
                    durationMillis = 300
                    0f at 0
                    1f at 300
                }
            } else {
                keyframes {
                    durationMillis = 300
                    1f at 0
                    0f at 300
                }
            }
        },
        label = ""
    ) {
        if (it == CameraStatus.PREVIEWING) 1f else 0f
    }

    // The Row holds a single Box, so Center arrangement centers the whole stacked group.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // All three buttons are stacked at the Box's center, and later children draw on top.
        // Offsets shift only where a button is placed, so the Box keeps the size of one button.
        Box(
            contentAlignment = Alignment.Center
        ) {
            // Discard button
            IconButton(
                onClick = {
                    EffectUtil.playSoundEffect(context)
                    showDialog = false
                    dialogViewModel.initParams()
                },
                modifier = Modifier
                    .offset { IntOffset(offsetXLeft.roundToPx(), 0) }
                    .alpha(edgeButtonAlpha)
                    .border(1.dp, Color.Gray, CircleShape), // Add stroke
                enabled = cameraStatus != CameraStatus.PREVIEWING
            ) {
                // The discard button is enabled whenever cameraStatus is not PREVIEWING. It never
                // creates a record.
                Icon(
                    painter = painterResource(id = R.drawable.baseline_cancel_36),
                    contentDescription = "discard",
                )
            }
            // Confirm button
            IconButton(
                onClick = {
                    if (dialogViewModel.foodName.value.isEmpty()) {
                        // An empty name shows a toast and returns from the click lambda before the
                        // sound, so nothing is saved and the dialog stays open.
                        Toast.makeText(
                            context,
                            context.getString(R.string.toast_enter_name),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@IconButton
                    }
                    EffectUtil.playSoundEffect(context)

                    val newFoodInfo: FoodInfo = FoodInfo(
                        dialogViewModel.foodName.value,
                        DateUtil.toStoredFormat(dialogViewModel.productionDate.value),
                        dialogViewModel.foodType.value,
                        dialogViewModel.shelfLife.value,
                        DateUtil.toStoredFormat(dialogViewModel.expirationDate.value),
                        pictureUUID,
                        dialogViewModel.tips.value,
                    )
                    appViewModel.addFoodInfo(newFoodInfo)

                    showDialog = false
                    dialogViewModel.initParams()
                },
                modifier = Modifier
                    .offset { IntOffset(offsetXRight.roundToPx(), 0) }
                    .alpha(edgeButtonAlpha)
                    .border(1.dp, Color.Gray, CircleShape), // Add stroke
                enabled = cameraStatus != CameraStatus.PREVIEWING
            ) {
                // The FoodInfo fields are read from the view model before initParams runs, and
                // only the two dates pass through DateUtil.toStoredFormat.
                Icon(
                    painter = painterResource(id = R.drawable.baseline_done_36),
                    contentDescription = "confirm",
                )
            }
            // Take photo button
            IconButton(
                onClick = {
                    EffectUtil.playVibrationEffect(context)
                    val imageFile: File = File(AppRepo.getPicturePath(pictureUUID))
                    dialogViewModel.uuid.value = pictureUUID
                    cameraState.takePicture(imageFile) {
                        // Switching to IMAGE_READY spreads out the edge buttons and disables the
                        // shutter, so a second capture cannot start from this row. A failed capture
                        // goes back to IDLE: the record can be saved without a photo, or a tap on
                        // the box previews again.
                        cameraStatus = if (it.isSuccess) CameraStatus.IMAGE_READY else CameraStatus.IDLE
                    }
                },
                modifier = Modifier
                    .alpha(centerButtonAlpha)
                    .border(1.dp, Color.Gray, CircleShape), // Add stroke
                enabled = cameraStatus == CameraStatus.PREVIEWING
            ) {
                // The shutter has no offset and stays at the center in every state. Only its alpha
                // and enabled flag follow cameraStatus. Its click stores pictureUUID into
                // dialogViewModel.uuid before the capture starts.
                Icon(
                    painter = painterResource(id = R.drawable.baseline_photo_camera_36),
                    contentDescription = "take photo",
                )
            }
        }
    }
}
