/*
 * Keeps the set of food type names in the FoodTypeInfo table, where each row holds one string
 * column, type. The constructor builds adapters for insert and delete, and both run inside a
 * transaction on the shared RoomDatabase. getAll reads every row into a new list.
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

import lying.fengfeng.foodrecords.entities.FoodTypeInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FoodTypeInfoDao_Impl implements FoodTypeInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FoodTypeInfo> __insertionAdapterOfFoodTypeInfo;

  private final EntityDeletionOrUpdateAdapter<FoodTypeInfo> __deletionAdapterOfFoodTypeInfo;

  public FoodTypeInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFoodTypeInfo = new EntityInsertionAdapter<FoodTypeInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that clashes on a unique key, so adding a type already stored
        // keeps the old row and raises no error, unlike the replace policy used for FoodInfo.
        return "INSERT OR IGNORE INTO `FoodTypeInfo` (`type`) VALUES (?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FoodTypeInfo value) {
        stmt.bindString(1, value.getType());
      }
    };
    this.__deletionAdapterOfFoodTypeInfo = new EntityDeletionOrUpdateAdapter<FoodTypeInfo>(__db) {
      @Override
      protected String createQuery() {
        // The entity reduces to its type string, so any FoodTypeInfo with the same type deletes
        // the stored row.
        return "DELETE FROM `FoodTypeInfo` WHERE `type` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FoodTypeInfo value) {
        stmt.bindString(1, value.getType());
      }
    };
  }

  @Override
  public void insert(FoodTypeInfo foodTypeInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodTypeInfo.insert(foodTypeInfo);
      // Marks success only when the insert returned normally; the finally block's endTransaction
      // commits in that case and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(FoodTypeInfo foodTypeInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A type with no matching row deletes nothing, and the returned count is ignored.
      __deletionAdapterOfFoodTypeInfo.handle(foodTypeInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FoodTypeInfo> getAll() {
    final String _sql = " SELECT * FROM FOODTYPEINFO ";
    // Pooled statement with no bind arguments, released in the finally block once the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result has no type column, rather than returning wrong data.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // An empty table yields an empty list.
      final List<FoodTypeInfo> _result = new ArrayList<FoodTypeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FoodTypeInfo _item;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item = new FoodTypeInfo(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converters are needed because the single column is a plain String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
