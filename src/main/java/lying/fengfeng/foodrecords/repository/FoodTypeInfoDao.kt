/*
 * Room access to the FoodTypeInfo table, with the same three operations as the FoodInfo DAO: list
 * all rows, insert, delete.
 */
package lying.fengfeng.foodrecords.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import lying.fengfeng.foodrecords.entities.FoodTypeInfo

@Dao
interface FoodTypeInfoDao {
    @Query("select * from FoodTypeInfo")
    fun getAll(): List<FoodTypeInfo>
    /**
     * The default conflict strategy aborts, so inserting a duplicate primary key throws.
     */
    @Insert
    fun insert(foodTypeInfo: FoodTypeInfo)
    @Delete
    fun remove(foodTypeInfo: FoodTypeInfo)
}
