package lying.fengfeng.foodrecords.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A shelf life in days, kept as its decimal text.
 */
@Entity
data class ShelfLifeInfo(
    @PrimaryKey val life: String,
)
