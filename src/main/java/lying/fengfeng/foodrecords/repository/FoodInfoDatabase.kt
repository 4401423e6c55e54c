/*
 * Room database holding only the FoodInfo table and supplying its DAO.
 */
package lying.fengfeng.foodrecords.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import lying.fengfeng.foodrecords.entities.FoodInfo

/**
 * Changing the FoodInfo schema requires raising the version and providing a migration.
 */
@Database(
    entities = [ FoodInfo::class],
    version = 1,
)
abstract class FoodInfoDatabase: RoomDatabase() {
    abstract fun foodInfoDao(): FoodInfoDao
}
