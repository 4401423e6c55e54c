/*
 * Builds the dialog for adding a food record. InsertionDialog gathers both view models, a fresh
 * record id, the picker and camera states and the open/closed flags, and passes them to
 * InsertionDialogColumnContent inside a Dialog, offering the id through LocalUUID.
 * CardInnerContent lays out the fields, which write straight into the dialog view model's states;
 * choosing a shelf life or confirming a date recomputes the other date through updateDates.
 * TipsIcon badges the tips button once tips exist, and TipsPanel shows the tips editor through
 * InsertionDialogAlertContent.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ujizin.camposer.state.CameraState
import com.ujizin.camposer.state.rememberCameraState
import java.util.UUID
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.utils.DateUtil

/**
 * The id of the record the dialog is making; it also names the record's picture.
 */
val LocalUUID = compositionLocalOf(defaultFactory = InsertionDialogLocalUuidDefault)

/**
 * Both view models are taken with no owner argument, so they belong to the nearest
 * ViewModelStoreOwner, unlike the screens that pass the activity.
 */
@Composable
fun InsertionDialog() {
    val context = LocalContext.current
    val appViewModel = viewModel<FoodRecordsAppViewModel>()
    val dialogViewModel = viewModel<InsertionDialogViewModel>()
    // Each opening of the dialog makes a new record, so it gets a new id, and starts from today's
    // date in the date format chosen now.
    val uuid = remember {
        // Running inside remember, initParams clears the fields once each time the dialog enters
        // composition, not on every recomposition. It must run before the picker state below reads
        // productionDate.
        dialogViewModel.initParams()
        UUID.randomUUID().toString()
    }
    // The picker starts on the production date as picker millis. rememberDatePickerState uses this
    // start value only once, so later changes to productionDate don't move the picker.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = DateUtil.toPickerMillis(dialogViewModel.productionDate.value)
    )
    // One CameraState is made per dialog and passed down with the other states.
    val cameraState = rememberCameraState()
    val focusRequester = remember { FocusRequester() }
    // These flags are remembered here rather than kept in the view model, so each opening of the
    // dialog starts with both menus, the picker and the tips input closed and the switch on
    // production date.
    val typeSelectionExpanded = remember { mutableStateOf(false) }
    val shelfLifeExpanded = remember { mutableStateOf(false) }
    val datePickerShown = remember { mutableStateOf(false) }
    val isExpireDate = remember { mutableStateOf(false) }
    val tipsInputShown = remember { mutableStateOf(false) }
    // Dismissing only clears the flag on the app view model; the field values stay until the next
    // initParams.
    Dialog(onDismissRequest = { appViewModel.isDialogShown.value = false }) {
        // Content below reads the record id through LocalUUID, not as a parameter.
        CompositionLocalProvider(LocalUUID provides uuid) {
            // The arguments are matched by position, and many share the MutableState<String> or
            // MutableState<Boolean> type, so a swapped pair still compiles.
            InsertionDialogColumnContent(
                context, focusRequester, typeSelectionExpanded,
                dialogViewModel.foodName, datePickerShown, isExpireDate,
                dialogViewModel.expirationDate, dialogViewModel.productionDate, datePickerState,
                shelfLifeExpanded, dialogViewModel.shelfLife, appViewModel,
                dialogViewModel.foodType, cameraState, tipsInputShown, dialogViewModel.tips
            ).Content()
        }
    }
}

/**
 * The card of the dialog: name, type, the date with its picker, shelf life, the camera box and the
 * button row. The switch says whether the picked date is the production date (the expiration date
 * then follows from the shelf life) or the expiration date (and then the production date does).
 */
@Composable
fun CardInnerContent(
    context: Context,
    focusRequester: FocusRequester,
    typeSelectionExpanded: MutableState<Boolean>,
    foodName: MutableState<String>,
    datePickerShown: MutableState<Boolean>,
    isExpireDate: MutableState<Boolean>,
    expirationDate: MutableState<String>,
    productionDate: MutableState<String>,
    datePickerState: DatePickerState,
    shelfLifeExpanded: MutableState<Boolean>,
    shelfLife: MutableState<String>,
    appViewModel: FoodRecordsAppViewModel,
    foodType: MutableState<String>,
    cameraState: CameraState,
) {
    // Derives one date from the other and the shelf life. With the switch off, the expiration date
    // becomes the production date plus the days; with it on, the production date becomes the
    // expiration date minus them. For example, a shelf life of "7" with the switch on puts
    // production seven days before the chosen expiration.
    fun updateDates() {
        // A blank or non-numeric shelf life counts as 0 days, which makes both dates equal.
        val days = shelfLife.value.toLongOrNull() ?: 0
        if (isExpireDate.value) {
            productionDate.value = DateUtil.plusDays(expirationDate.value, -days)
        } else {
            expirationDate.value = DateUtil.plusDays(productionDate.value, days)
        }
    }
    Column(modifier = Modifier.padding(8.dp)) {
        // Each keystroke writes the view model's name state directly, with no trimming or checking
        // here.
        OutlinedTextField(
            value = foodName.value,
            onValueChange = { foodName.value = it },
            label = { Text(stringResource(R.string.food_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f)) {
                TextButton(onClick = { typeSelectionExpanded.value = true }) {
                    // The empty value stands for "not chosen", so the Type title shows until a
                    // type is picked.
                    Text(foodType.value.ifEmpty { stringResource(R.string.title_type) })
                }
                DropdownMenu(
                    expanded = typeSelectionExpanded.value,
                    onDismissRequest = { typeSelectionExpanded.value = false }
                ) {
                    // The menu lists whatever foodTypeList holds while composing; an empty list
                    // gives an empty menu.
                    appViewModel.foodTypeList.forEach {
                        DropdownMenuItem(text = { Text(it.type) }, onClick = {
                            foodType.value = it.type
                            typeSelectionExpanded.value = false
                        })
                    }
                }
            }
            Box(modifier = Modifier.weight(1f)) {
                // Read once and reused by the button and each menu item; it is appended straight
                // after the number, as "7" plus the suffix.
                val dayText = stringResource(R.string.shelf_life_day)
                TextButton(onClick = { shelfLifeExpanded.value = true }) {
                    Text(if (shelfLife.value.isEmpty()) stringResource(R.string.title_shelf_life) else shelfLife.value + dayText)
                }
                DropdownMenu(
                    expanded = shelfLifeExpanded.value,
                    onDismissRequest = { shelfLifeExpanded.value = false }
                ) {
                    appViewModel.shelfLifeList.forEach {
                        // Choosing a shelf life stores its text and calls updateDates at once, so
                        // the dependent date follows the new value.
                        DropdownMenuItem(text = { Text(it.life + dayText) }, onClick = {
                            shelfLife.value = it.life
                            shelfLifeExpanded.value = false
                            updateDates()
                        })
                    }
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The switch picks the label and the shown date: off shows the production date, on
            // shows the expiration date.
            val dateLabel = stringResource(if (isExpireDate.value) R.string.expiration_date else R.string.production_date)
            Column(modifier = Modifier.weight(1f)) {
                Text(text = dateLabel, style = MaterialTheme.typography.labelSmall)
                Text(text = if (isExpireDate.value) expirationDate.value else productionDate.value)
            }
            // The button's description is the same label, so screen readers say which date it
            // edits.
            IconButton(
                onClick = { datePickerShown.value = true },
                modifier = Modifier.semantics { contentDescription = dateLabel }
            ) {
                ComposableSingletonsInsertionDialog.editCalendarIcon()
            }
            // Flipping the switch only changes which date is shown and edited; neither date is
            // recomputed until a date or shelf life is chosen.
            Switch(checked = isExpireDate.value, onCheckedChange = { isExpireDate.value = it })
        }
        // Read during composition, because the semantics block below cannot call stringResource.
        val photoDescription = stringResource(R.string.photo)
        // Inside the Column, weight(1f) gives the camera box the height left after the fields and
        // the button row.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .border(1.dp, MaterialTheme.colorScheme.outline, MaterialTheme.shapes.small)
                .semantics { contentDescription = photoDescription },
            contentAlignment = Alignment.Center
        ) {
            // The icon is drawn first, so FoodPreview, drawn after it in the Box, lies on top of
            // it.
            ComposableSingletonsFoodPreview.cameraIcon()
            FoodPreview(context, cameraState)
        }
        // The button row gets the same cameraState as the preview above.
        IconButtonRow(Modifier.fillMaxWidth().padding(top = 4.dp), cameraState)
    }
    // The picker dialog is composed outside the Column, and only while datePickerShown is true.
    if (datePickerShown.value) {
        // Both descriptions are read here, in composition, because the semantics blocks below
        // cannot call stringResource.
        val confirmDescription = stringResource(R.string.confirm)
        val dismissDescription = stringResource(R.string.dismiss)
        DatePickerDialog(
            onDismissRequest = { datePickerShown.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        datePickerState.selectedDateMillis?.let {
                            // Reached only when a date is selected; with none, confirming just
                            // closes the picker. The millis become the display-format string the
                            // fields hold.
                            val date = DateUtil.fromPickerMillis(it)
                            // The picked date goes to whichever date the switch names, then
                            // updateDates derives the other one from it.
                            if (isExpireDate.value) expirationDate.value = date else productionDate.value = date
                            updateDates()
                        }
                        datePickerShown.value = false
                    },
                    modifier = Modifier.semantics { contentDescription = confirmDescription },
                    content = ComposableSingletonsInsertionDialog.confirmIcon
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { datePickerShown.value = false },
                    modifier = Modifier.semantics { contentDescription = dismissDescription },
                    content = ComposableSingletonsInsertionDialog.dismissIcon
                )
            }
        ) {
            // Its state comes from InsertionDialog, so a selection survives closing and reopening
            // the picker within one dialog.
            DatePicker(state = datePickerState)
        }
    }
}

/**
 * The tips button's icon; the badge says that tips are written.
 */
@Composable
fun TipsIcon(tips: MutableState<String>) {
    // Read outside the semantics lambda, which cannot call stringResource.
    val tipsTitle = stringResource(R.string.tips_title)
    Box(modifier = Modifier.semantics { contentDescription = tipsTitle }) {
        ComposableSingletonsInsertionDialog.infoIcon()
        // The badge appears once tips hold any character, spaces included.
        if (tips.value.isNotEmpty()) {
            Badge(modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * As an AnimatedVisibilityScope extension it can only be called inside AnimatedVisibility content.
 * It builds InsertionDialogAlertContent from the given states and calls its invoke with that
 * object as receiver.
 */
@Composable
fun AnimatedVisibilityScope.TipsPanel(
    tipsInputShown: MutableState<Boolean>,
    focusRequester: FocusRequester,
    tips: MutableState<String>,
    context: Context,
) {
    with(InsertionDialogAlertContent(tipsInputShown, focusRequester, tips, context)) {
        invoke()
    }
}
