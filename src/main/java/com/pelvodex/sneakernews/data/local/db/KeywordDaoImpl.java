/*
 * Stores Snapshot keywords in tb_keyword, keyed by key with a time_created stamp, and reads them
 * back newest first in pages. insert runs a single upsert inside its own transaction, while
 * getKeywords binds its limit and offset at once and runs the query only when the returned Maybe
 * is subscribed.
 */
package com.pelvodex.sneakernews.data.local.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.release.cache.Snapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

@SuppressWarnings("unchecked")
public final class KeywordDaoImpl implements KeywordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Snapshot> __insertionAdapterOfKeyword;

  public KeywordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyword = new EntityInsertionAdapter<Snapshot>(__db) {
      @Override
      public String createQuery() {
        // Replacing on the key primary key means that saving an existing key again overwrites its
        // time_created, which moves it to the front of getKeywords results.
        return "INSERT OR REPLACE INTO `tb_keyword`(`key`,`time_created`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Snapshot value) {
        // A null key is bound as SQL NULL, which the NOT NULL key column rejects, so that insert
        // fails.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getCreatedAt());
      }
    };
    new EntityDeletionOrUpdateAdapter<Snapshot>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_keyword` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Snapshot value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_keyword WHERE `key` = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_keyword";
        return _query;
      }
    };
  }

  @Override
  public Maybe<List<Snapshot>> getKeywords(final int limit, final int offset) {
    // Example: limit 20 and offset 40 skip the 40 newest rows and return the next 20, or fewer
    // near the end.
    final String _sql = "SELECT * from tb_keyword ORDER BY time_created DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // In SQLite a negative LIMIT means no upper bound, so limit -1 returns every row after the
    // offset.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    return Maybe.fromCallable(new Callable<List<Snapshot>>() {
      @Override
      public List<Snapshot> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("time_created");
          // The list is never null, so the Maybe always emits a value: an empty list when the page
          // lies past the last row.
          final List<Snapshot> _result = new ArrayList<Snapshot>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Snapshot _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item = new Snapshot(_tmpKey);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays acquired as long as the callable lives, so repeated subscriptions
        // can rerun the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(Snapshot keyword) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyword.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
