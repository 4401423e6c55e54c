/*
 * Keeps the set of shelf-life values in the ShelfLifeInfo table, where each row is one string
 * column, life. The constructor builds the insert and delete adapters, insert and remove wrap them
 * in a transaction on the shared RoomDatabase, and getAll copies every row into a fresh list.
 * Values are stored and compared as text, not numbers.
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

import lying.fengfeng.foodrecords.entities.ShelfLifeInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShelfLifeInfoDao_Impl implements ShelfLifeInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShelfLifeInfo> __insertionAdapterOfShelfLifeInfo;

  private final EntityDeletionOrUpdateAdapter<ShelfLifeInfo> __deletionAdapterOfShelfLifeInfo;

  public ShelfLifeInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShelfLifeInfo = new EntityInsertionAdapter<ShelfLifeInfo>(__db) {
      @Override
      protected String createQuery() {
        // A life value already present is skipped without error, so repeated inserts of the same
        // string leave one row.
        return "INSERT OR IGNORE INTO `ShelfLifeInfo` (`life`) VALUES (?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ShelfLifeInfo value) {
        stmt.bindString(1, value.getLife());
      }
    };
    this.__deletionAdapterOfShelfLifeInfo = new EntityDeletionOrUpdateAdapter<ShelfLifeInfo>(__db) {
      @Override
      protected String createQuery() {
        // Matching is exact text equality, so a value stored as "7" is not removed by an entity
        // holding "07".
        return "DELETE FROM `ShelfLifeInfo` WHERE `life` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ShelfLifeInfo value) {
        stmt.bindString(1, value.getLife());
      }
    };
  }

  @Override
  public void insert(ShelfLifeInfo shelfLifeInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShelfLifeInfo.insert(shelfLifeInfo);
      // Reached only when the insert returned normally; endTransaction then commits, and otherwise
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(ShelfLifeInfo shelfLifeInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a value that is not stored changes nothing, and the returned row count is
      // ignored.
      __deletionAdapterOfShelfLifeInfo.handle(shelfLifeInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ShelfLifeInfo> getAll() {
    final String _sql = " SELECT * FROM ShelfLifeInfo ";
    // Borrowed from a statement pool with zero arguments; the finally block releases it after
    // closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLife = CursorUtil.getColumnIndexOrThrow(_cursor, "life");
      // Capacity comes from the row count, and a table with no rows gives an empty list.
      final List<ShelfLifeInfo> _result = new ArrayList<ShelfLifeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShelfLifeInfo _item;
        final String _tmpLife;
        _tmpLife = _cursor.getString(_cursorIndexOfLife);
        _item = new ShelfLifeInfo(_tmpLife);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list since the only column is a String needing no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
