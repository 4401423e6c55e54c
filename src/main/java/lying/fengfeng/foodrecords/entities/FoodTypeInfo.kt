/*
 * One food type, whose text is its own primary key.
 */
package lying.fengfeng.foodrecords.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FoodTypeInfo(
    @PrimaryKey val type: String,
)
