package lying.fengfeng.foodrecords.ui.home

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalActivityContext
import lying.fengfeng.foodrecords.ui.components.FoodInfoCard

/**
 * The records as cards: the new UI shows their photos, and its extra column layout puts two
 * cards in a row.
 */
@Composable
fun HomeScreen() {
    val model = viewModel<FoodRecordsAppViewModel>(LocalActivityContext.current as MainActivity)
    val isNewUI = model.isNewUI().value
    val columns = if (isNewUI && model.isExtraColumnLayout().value) 2 else 1
    LazyVerticalGrid(columns = GridCells.Fixed(columns)) {
        items(model.foodInfoList) {
            FoodInfoCard(it, showPhoto = isNewUI)
        }
    }
}
