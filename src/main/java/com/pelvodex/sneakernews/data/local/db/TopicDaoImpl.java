/*
 * Stores topic rows in the tb_topic table and reads them back as ListItem objects. Writes run at
 * once inside a database transaction, and each is committed only when its statement completes
 * without throwing. Reads are wrapped in RxJava sources that run the query only when subscribed.
 * The insertion adapter writes ListItem fields to the four columns in a fixed order, and both read
 * methods map the same columns back through the ListItem constructor plus setters. Delete
 * statements are compiled once, acquired on each call and released in a finally block so they can
 * be reused.
 */
package com.pelvodex.sneakernews.data.local.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.release.cache.ListItem;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TopicDaoImpl implements TopicDao {
  private final RoomDatabase __db;

  /**
   * Binds one ListItem per row; INSERT OR REPLACE makes a row that conflicts on a unique
   * constraint be replaced instead of raising an error.
   */
  private final EntityInsertionAdapter<ListItem> __insertionAdapterOfListItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByNameAndIdNot;

  public TopicDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListItem = new EntityInsertionAdapter<ListItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_topic`(`id`,`name`,`addByUser`,`timeCreate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ListItem value) {
        // Parameter positions 1 to 4 must follow the column order in the INSERT text; the view id
        // is what lands in the id column.
        statement.bindLong(1, value.getViewId());
        // bindString does not accept null, so a missing label is stored as SQL NULL instead.
        if (value.getLabel() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLabel());
        }
        // The flag is stored as 1 or 0; the readers turn any nonzero value back into true.
        final int _tmp = value.isAddByUser() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, value.getTimeCreate());
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_topic WHERE name = ?";
      }
    };
    // Created without being kept in a field; nothing uses this statement.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_topic";
      }
    };
    this.__preparedStmtOfDeleteByNameAndIdNot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM tb_topic WHERE name!= ? AND id != ?";
      }
    };
  }

  @Override
  public void insert(final ListItem topic) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListItem.insert(topic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ListItem> topics) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any row throws, none of the list is kept.
      __insertionAdapterOfListItem.insert(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final String topicName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (topicName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, topicName);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release hands the shared compiled statement back so a later acquire can reuse it; it runs
      // after endTransaction, whether or not the delete succeeded.
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  @Override
  public void deleteAllExcept(final String topic, final String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNameAndIdNot.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (topic == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, topic);
      }
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByNameAndIdNot.release(_stmt);
    }
  }

  @Override
  public Maybe<List<ListItem>> getAll() {
    final String _sql = "SELECT * from tb_topic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<ListItem>>() {
      @Override
      public List<ListItem> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddByUser = _cursor.getColumnIndexOrThrow("addByUser");
          final int _cursorIndexOfTimeCreate = _cursor.getColumnIndexOrThrow("timeCreate");
          // Sized from the row count so the list never has to grow while filling.
          final List<ListItem> _result = new ArrayList<ListItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpAddByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAddByUser);
            _tmpAddByUser = _tmp != 0;
            final ListItem _item;
            // The constructor takes only name and flag, so id and timeCreate are set afterwards
            // from their own columns.
            _item = new ListItem(_tmpName,_tmpAddByUser);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setTimeCreate(_cursor.getLong(_cursorIndexOfTimeCreate));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<ListItem> getTopic(final String topicName) {
    final String _sql = "SELECT * FROM tb_topic WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicName);
    }
    return Single.fromCallable(new Callable<ListItem>() {
      @Override
      public ListItem call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddByUser = _cursor.getColumnIndexOrThrow("addByUser");
          final int _cursorIndexOfTimeCreate = _cursor.getColumnIndexOrThrow("timeCreate");
          final ListItem _result;
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpAddByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAddByUser);
            _tmpAddByUser = _tmp != 0;
            _result = new ListItem(_tmpName,_tmpAddByUser);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            _result.setTimeCreate(_cursor.getLong(_cursorIndexOfTimeCreate));
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
