/*
 * Maps a list index to that entry's life value, returned as Any. An index outside the list throws.
 */
package lying.fengfeng.foodrecords.ui.settings

import androidx.compose.runtime.snapshots.SnapshotStateList
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo

internal class ShelfLifeDayLookup(
    private val shelfLifeList: SnapshotStateList<ShelfLifeInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return shelfLifeList[index].life
    }
}
