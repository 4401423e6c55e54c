package lying.fengfeng.foodrecords.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One food record. Both dates are kept in DateUtil's stored pattern, whatever the display format.
 */
@Entity
data class FoodInfo(
    val foodName: String,
    val productionDate: String,
    val foodType: String,
    val shelfLife: String,
    val expirationDate: String,
    @PrimaryKey val uuid: String,
    val tips: String,
)
