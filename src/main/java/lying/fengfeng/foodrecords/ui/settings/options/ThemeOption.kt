/*
 * Draws the collapsible theme section of the settings screen: a header row, then a panel with two
 * switches and a strip of colour swatches. Every value is read from and written to the
 * FoodRecordsAppViewModel owned by the activity, so other screens that use that view model see the
 * same settings. The expanded flag is the only state kept here. The new UI switch controls the
 * extra column switch: turning new UI off also clears extra column, and the extra column switch is
 * disabled while new UI is off.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import lying.fengfeng.foodrecords.MainActivity
import lying.fengfeng.foodrecords.R
import lying.fengfeng.foodrecords.ui.FoodRecordsAppViewModel
import lying.fengfeng.foodrecords.ui.LocalActivityContext
import lying.fengfeng.foodrecords.ui.theme.ThemeOptions

@Composable
fun ThemeOption(
    iconSize: Dp, titleFontSize: TextUnit, titlePadding: PaddingValues,
) {
    val activity = LocalActivityContext.current
    // Uses the activity as the ViewModelStoreOwner, so this needs LocalActivityContext to hold a
    // MainActivity and the cast fails otherwise.
    val viewModel =
        viewModel<FoodRecordsAppViewModel>(activity as MainActivity)
    // remember keeps the object returned on first composition, and later reads go through its
    // .value without calling the view model again.
    val isNewUI = remember {
        viewModel.isNewUI()
    }
    val isNewUITried = remember {
        viewModel.isNewUITried()
    }
    // Plain remember, not rememberSaveable, so the panel starts collapsed again whenever this
    // composable is recreated, for example after a configuration change.
    val expanded = remember { mutableStateOf(false) }
    // Used both as the size of each swatch and as the maximum grid height, so the one-row grid is
    // exactly one swatch tall.
    val buttonSize = 30.dp
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(iconSize),
                imageVector = Icons.Filled.ColorLens,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface
            )
            Text(
                modifier = Modifier.padding(titlePadding),
                text = stringResource(R.string.theme_option),
                fontSize = titleFontSize,
                color = MaterialTheme.colorScheme.onSurface
            )
            // Red dot that stays red until isNewUITried is true; in this file only the extra
            // column switch sets that flag.
            Badge(
                modifier = Modifier.padding(start = 8.dp),
                containerColor = if (isNewUITried.value) Color.Transparent else Color.Red
            )
            Spacer(modifier = Modifier.weight(1f))
            // The arrow points down when collapsed and is turned 180 degrees when expanded;
            // clicking it flips expanded, which drives the AnimatedVisibility below.
            Icon(
                modifier = Modifier
                    .size(iconSize)
                    .rotate(if (expanded.value) 180f else 0f)
                    .clickable {
                        expanded.value = !expanded.value
                    },
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        AnimatedVisibility(
            visible = expanded.value
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Empty box as wide as the header icon, so this label lines up with the title
                    // text above.
                    Spacer(modifier = Modifier.size(iconSize))
                    Text(
                        text = stringResource(R.string.use_new_ui),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Switch(
                        checked = isNewUI.value,
                        onCheckedChange = {
                            viewModel.setIsNewUI(it)
                            // The extra column layout requires the new UI
                            if (!it) {
                                viewModel.setIsExtraColumnLayout(false)
                            }
                        }
                    )
                }
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.size(iconSize))
                    Text(
                        text = stringResource(R.string.extra_column_layout),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    // Badge with text, unlike the plain red dot in the header, marking the extra
                    // column option as recommended.
                    Badge(
                        modifier = Modifier.padding(start = 8.dp),
                    ) {
                        Text(text = stringResource(R.string.recommanded))
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // Read straight from the view model on each recomposition rather than
                    // remembered. Any change here marks the new UI as tried, which turns the
                    // header dot transparent. While new UI is off, the switch is disabled, so
                    // extra column cannot be turned on without it.
                    Switch(
                        checked = viewModel.isExtraColumnLayout().value,
                        onCheckedChange = {
                            viewModel.setIsExtraColumnLayout(it)
                            viewModel.setIsNewUITried(true)
                        },
                        enabled = viewModel.isNewUI().value
                    )
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Fixed(1) rows gives a single strip that scrolls sideways. Horizontal content
                    // padding of iconSize lines the first swatch up with the labels above.
                    LazyHorizontalStaggeredGrid(
                        rows = StaggeredGridCells.Fixed(1),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .heightIn(max = buttonSize),
                        contentPadding = PaddingValues(horizontal = iconSize),
                        horizontalItemSpacing = 24.dp
                    ) {
                        // One swatch per option: each index is passed straight to
                        // ThemeOptions.fromInt and also selects the swatch colour below, so a new
                        // option needs its colour there too.
                        items(ThemeOptions.entries.size) {
                            // The clip comes before the background in the modifier chain, so the
                            // gradient is painted only inside the circle. A click passes the item
                            // index to ThemeOptions.fromInt and stores the result in the view
                            // model.
                            IconButton(
                                modifier = Modifier
                                    .clip(shape = CircleShape)
                                    .background(
                                        brush = Brush.verticalGradient(
                                            0.1f to Color.Red,
                                            0.3f to Color.Yellow,
                                            0.6f to Color.Green,
                                            0.9f to Color.Blue
                                        )
                                    )
                                    .size(size = buttonSize),
                                onClick = {
                                    viewModel.setThemeOption(ThemeOptions.fromInt(it))
                                }
                            ) {
                                // Maps the swatch index to its fill colour; for example, index 3
                                // gives Green. Index 0 and any index above 6 get a transparent
                                // painter, so only the gradient shows. With more than seven
                                // entries, the extra swatches would look the same as index 0.
                                val painter = when (it) {
                                    1 -> ColorPainter(Color.White)
                                    2 -> ColorPainter(Color.Yellow)
                                    3 -> ColorPainter(Color.Green)
                                    4 -> ColorPainter(Color.Blue)
                                    5 -> ColorPainter(Color.Magenta)
                                    6 -> ColorPainter(Color.Red)
                                    0 -> ColorPainter(Color.Transparent)
                                    else -> ColorPainter(Color.Transparent)
                                }
                                Image(
                                    painter = painter,
                                    contentDescription = null
                                )
                                // The check mark goes on the swatch whose index equals the int of
                                // the current option. A selection is marked only if fromInt(i)
                                // maps back to an option whose int is i.
                                if (viewModel.getThemeOption().value.int == it) {
                                    Icon(
                                        imageVector = Icons.Filled.Check,
                                        contentDescription = null
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
