/*
 * Room database containing only the ShelfLifeInfo table and exposing its DAO.
 */
package lying.fengfeng.foodrecords.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo

@Database(
    entities = [ ShelfLifeInfo::class],
    version = 1,
)
abstract class ShelfLifeInfoDatabase: RoomDatabase() {
    /**
     * Room generates the body; the accessor is the only way to reach the DAO.
     */
    abstract fun shelfLifeDao(): ShelfLifeInfoDao
}
