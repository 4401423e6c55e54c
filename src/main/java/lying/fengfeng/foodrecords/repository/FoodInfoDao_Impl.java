/*
 * Stores, deletes and lists FoodInfo rows in the FoodInfo table through the RoomDatabase given to
 * the constructor. The constructor builds one insertion adapter and one deletion adapter, each
 * pairing its SQL with a bind step that copies entity getters into placeholders. insert and remove
 * run those adapters inside a transaction. getAll reads every row with a pooled query and rebuilds
 * entities column by column, and all seven columns are handled as strings.
 */
package lying.fengfeng.foodrecords.repository;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lying.fengfeng.foodrecords.entities.FoodInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FoodInfoDao_Impl implements FoodInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FoodInfo> __insertionAdapterOfFoodInfo;

  private final EntityDeletionOrUpdateAdapter<FoodInfo> __deletionAdapterOfFoodInfo;

  public FoodInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFoodInfo = new EntityInsertionAdapter<FoodInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a new row that clashes with a stored one on a unique key overwrites it
        // instead of failing, so inserting an entity whose key is already present acts as an
        // update.
        return "INSERT OR REPLACE INTO `FoodInfo` (`foodName`,`productionDate`,`foodType`,`shelfLife`,`expirationDate`,`uuid`,`tips`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FoodInfo value) {
        // Placeholder numbers are 1-based and follow the column list in the query, so uuid goes to
        // 6 and tips to 7; reordering one side without the other stores values in the wrong
        // columns.
        stmt.bindString(1, value.getFoodName());
        stmt.bindString(2, value.getProductionDate());
        stmt.bindString(3, value.getFoodType());
        stmt.bindString(4, value.getShelfLife());
        stmt.bindString(5, value.getExpirationDate());
        stmt.bindString(6, value.getUuid());
        stmt.bindString(7, value.getTips());
      }
    };
    this.__deletionAdapterOfFoodInfo = new EntityDeletionOrUpdateAdapter<FoodInfo>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched on uuid alone, so a FoodInfo whose other fields differ from the stored
        // row still deletes it.
        return "DELETE FROM `FoodInfo` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FoodInfo value) {
        stmt.bindString(1, value.getUuid());
      }
    };
  }

  @Override
  public void insert(FoodInfo foodInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodInfo.insert(foodInfo);
      // Reached only if the insert did not throw; endTransaction in the finally block then
      // commits, and otherwise rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(FoodInfo foodInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handle is discarded, so removing an entity with no
      // matching uuid does nothing and reports nothing.
      __deletionAdapterOfFoodInfo.handle(foodInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FoodInfo> getAll() {
    final String _sql = " SELECT * FROM FOODINFO ";
    // Takes a statement from a shared pool with zero bind arguments; the finally block releases it
    // after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop; a missing column throws instead of
      // reading a wrong index.
      final int _cursorIndexOfFoodName = CursorUtil.getColumnIndexOrThrow(_cursor, "foodName");
      final int _cursorIndexOfProductionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "productionDate");
      final int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "foodType");
      final int _cursorIndexOfShelfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfLife");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      // Sized from the row count; an empty table gives an empty list.
      final List<FoodInfo> _result = new ArrayList<FoodInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FoodInfo _item;
        final String _tmpFoodName;
        _tmpFoodName = _cursor.getString(_cursorIndexOfFoodName);
        final String _tmpProductionDate;
        _tmpProductionDate = _cursor.getString(_cursorIndexOfProductionDate);
        final String _tmpFoodType;
        _tmpFoodType = _cursor.getString(_cursorIndexOfFoodType);
        final String _tmpShelfLife;
        _tmpShelfLife = _cursor.getString(_cursorIndexOfShelfLife);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpTips;
        _tmpTips = _cursor.getString(_cursorIndexOfTips);
        // Every argument is a String, so swapping two would still compile; the order must match
        // the FoodInfo constructor's parameters.
        _item = new FoodInfo(_tmpFoodName,_tmpProductionDate,_tmpFoodType,_tmpShelfLife,_tmpExpirationDate,_tmpUuid,_tmpTips);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps straight to a String, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
