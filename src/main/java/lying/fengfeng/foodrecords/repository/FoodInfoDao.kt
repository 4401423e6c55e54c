/*
 * Room access to the FoodInfo table: read all rows, insert one, or delete one matched by primary
 * key.
 */
package lying.fengfeng.foodrecords.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import lying.fengfeng.foodrecords.entities.FoodInfo

@Dao
interface FoodInfoDao {
    /**
     * Runs synchronously and returns an empty list when the table has no rows.
     */
    @Query("select * from FoodInfo")
    fun getAll(): List<FoodInfo>
    @Insert
    fun insert(foodInfo: FoodInfo)
    @Delete
    fun remove(foodInfo: FoodInfo)
}
