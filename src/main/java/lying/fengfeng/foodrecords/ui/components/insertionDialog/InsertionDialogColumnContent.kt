/*
 * Lays out the body of the food insertion dialog: a card holding the main form, a button aligned
 * to the end that opens and closes the tips panel, and the tips panel itself. All editable values
 * live in MutableState objects passed into the constructor. CardInnerContent and TipsPanel receive
 * those same objects, so an edit made in either is seen here and by whoever created the states.
 * The focusRequester and context are also shared between the card content and the tips panel.
 */
package lying.fengfeng.foodrecords.ui.components.insertionDialog

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.ujizin.camposer.state.CameraState
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalScreenParams

/**
 * Holds only references to state owned by the caller. Content reads the current values on each
 * recomposition and keeps no copies of its own.
 */
internal class InsertionDialogColumnContent(
    private val context: Context,
    private val focusRequester: FocusRequester,
    private val typeSelectionExpanded: MutableState<Boolean>,
    private val foodName: MutableState<String>,
    private val datePickerShown: MutableState<Boolean>,
    private val isExpireDate: MutableState<Boolean>,
    private val expirationDate: MutableState<String>,
    private val productionDate: MutableState<String>,
    private val datePickerState: DatePickerState,
    private val shelfLifeExpanded: MutableState<Boolean>,
    private val shelfLife: MutableState<String>,
    private val appViewModel: FoodRecordsAppViewModel,
    private val foodType: MutableState<String>,
    private val cameraState: CameraState,
    private val tipsInputShown: MutableState<Boolean>,
    private val tips: MutableState<String>
) {
    @Composable
    fun Content() {
        val elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
        val screenParams = LocalScreenParams.current

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The width is the fraction screenParams.insertDialogWidthPercent of the available
            // width, and aspectRatio(10f / 11) sets the height to width × 1.1. For example, a
            // 300dp width gives a 330dp card.
            Card(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth(screenParams.insertDialogWidthPercent)
                    .aspectRatio(10f / 11),
                shape = RoundedCornerShape(12.dp),
                elevation = elevation
            ) {
                // Receives every state except tipsInputShown and tips, so the form inside the card
                // cannot change the tips directly.
                CardInnerContent(
                    context, focusRequester, typeSelectionExpanded,
                    foodName, datePickerShown, isExpireDate,
                    expirationDate, productionDate, datePickerState,
                    shelfLifeExpanded, shelfLife, appViewModel,
                    foodType, cameraState
                )
            }
            Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted Spacer takes up all the free width, so the button sits at the end
                // of the row even though the arrangement is Start.
                Spacer(modifier = Modifier.weight(1f))
                // The lambda is remembered per state object and reads .value when clicked, so it
                // toggles the current value without being rebuilt on each recomposition.
                IconButton(
                    onClick = remember(tipsInputShown) {
                        { tipsInputShown.value = !tipsInputShown.value }
                    },
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer)
                ) {
                    TipsIcon(tips)
                }
            }
            // Animates in and out whenever tipsInputShown flips. TipsPanel receives the same state
            // object, so it can also hide itself.
            AnimatedVisibility(tipsInputShown.value) {
                TipsPanel(tipsInputShown, focusRequester, tips, context)
            }
        }
    }
}
