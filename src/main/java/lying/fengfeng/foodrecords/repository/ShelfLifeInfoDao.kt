/*
 * Room access to the ShelfLifeInfo table: list every row, insert one, or delete one.
 */
package lying.fengfeng.foodrecords.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import lying.fengfeng.foodrecords.entities.ShelfLifeInfo

@Dao
interface ShelfLifeInfoDao {
    @Query("select * from ShelfLifeInfo")
    fun getAll(): List<ShelfLifeInfo>
    @Insert
    fun insert(shelfLifeInfo: ShelfLifeInfo)
    /**
     * Deletes the row whose primary key matches the argument; if no row matches, the table is
     * unchanged.
     */
    @Delete
    fun remove(shelfLifeInfo: ShelfLifeInfo)
}
