/*
 * Room database containing only the FoodTypeInfo table, separate from the other two databases.
 */
package lying.fengfeng.foodrecords.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import lying.fengfeng.foodrecords.entities.FoodTypeInfo

@Database(
    entities = [ FoodTypeInfo::class],
    version = 1,
)
abstract class FoodTypeInfoDatabase: RoomDatabase() {
    /**
     * Room generates the implementation of this accessor.
     */
    abstract fun foodTypeInfoDao(): FoodTypeInfoDao
}
