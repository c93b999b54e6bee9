/*
 * Reads and writes cached articles in the tb_article table through Room, mapping each CachedItem
 * field to one column: position to id, timestamp to date_gmt, url to link, cacheKey to title, name
 * to content and category to featured_media. The constructor builds the insert, delete and
 * delete-by-id statements once against the shared RoomDatabase, and each write method wraps its
 * statement in a transaction on that database. Reads bind their SQL up front and run it lazily:
 * the whole-table query runs whenever its LiveData needs a value, and the by-id query runs when
 * its Maybe is subscribed.
 */
package com.pelvodex.sneakernews.data.local.db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.release.cache.CachedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

@SuppressWarnings("unchecked")
public final class ArticleDaoImpl implements ArticleDao {
  /**
   * Database that every statement, transaction and query here runs against; the adapters below are
   * bound to it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedItem> __insertionAdapterOfCachedItem;

  private final EntityDeletionOrUpdateAdapter<CachedItem> __deletionAdapterOfCachedItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ArticleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedItem = new EntityInsertionAdapter<CachedItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE keyed on id: inserting an item whose position matches a stored row
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `tb_article`(`id`,`date_gmt`,`link`,`title`,`content`,`featured_media`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedItem value) {
        // Placeholders are 1-based and follow the column list above, so position fills id and
        // timestamp fills date_gmt.
        stmt.bindLong(1, value.getPosition());
        stmt.bindLong(2, value.getTimestamp());
        // Null strings are bound with bindNull as SQL NULL; the four text columns allow NULL.
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getCacheKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCacheKey());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
      }
    };
    this.__deletionAdapterOfCachedItem = new EntityDeletionOrUpdateAdapter<CachedItem>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only on the primary key, so the other fields of the passed item are
        // never compared.
        return "DELETE FROM `tb_article` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedItem value) {
        stmt.bindLong(1, value.getPosition());
      }
    };
    // Compiled once and reused across deleteById calls; every acquire must be paired with a
    // release so later callers can take the statement again.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_article WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_article";
        return _query;
      }
    };
  }

  @Override
  public void delete(CachedItem cachedItem) {
    // Each write runs in its own transaction; setTransactionSuccessful marks it successful and
    // endTransaction ends it, so endTransaction in finally rolls back if setTransactionSuccessful
    // was never reached.
    __db.beginTransaction();
    try {
      // handle binds the item's position and runs the delete; a position with no matching row
      // deletes nothing and raises no error.
      __deletionAdapterOfCachedItem.handle(cachedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(CachedItem cachedItem) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCachedItem.insert(cachedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(int id) {
    // Acquired before the transaction and released after it ends, in finally, so the statement is
    // returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, id);
      // Number of rows removed; since id is the primary key, this is 0 when no article has that id
      // and 1 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CachedItem>> getAllArticles() {
    // Newest first: rows with a larger date_gmt come earlier in the list.
    final String _sql = "SELECT * from tb_article ORDER BY date_gmt DESC";
    // Acquired once per getAllArticles call and reused for every recomputation; it is released
    // only when the ComputableLiveData is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor, not the caller's thread, whenever the LiveData is active
    // and has been invalidated.
    return new ComputableLiveData<List<CachedItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CachedItem> compute() {
        // The table observer is registered once, on the first computation; any later change to
        // tb_article calls invalidate() to recompute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tb_article") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly; the _observer field keeps it reachable for as
          // long as this ComputableLiveData is.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Column indexes are looked up by name once per query, and getColumnIndexOrThrow fails if
        // the result lacks any of them.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date_gmt");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfCacheKey = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("featured_media");
          // An empty table yields an empty list, never null.
          final List<CachedItem> _result = new ArrayList<CachedItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CachedItem _item;
            _item = new CachedItem();
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final String _tmpCacheKey;
            _tmpCacheKey = _cursor.getString(_cursorIndexOfCacheKey);
            _item.setCacheKey(_tmpCacheKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public Maybe<CachedItem> getArticleById(long id) {
    // Only the first matching row is read; with id as the primary key there is at most one.
    final String _sql = "SELECT * from tb_article WHERE id==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound here, at call time, so every subscription to the returned Maybe queries the same id.
    _statement.bindLong(_argIndex, id);
    // Nothing runs until subscription, then the query runs on the subscribing thread; each new
    // subscription repeats it.
    return Maybe.fromCallable(new Callable<CachedItem>() {
      @Override
      public CachedItem call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date_gmt");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfCacheKey = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("featured_media");
          final CachedItem _result;
          if(_cursor.moveToFirst()) {
            _result = new CachedItem();
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _result.setPosition(_tmpPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            final String _tmpCacheKey;
            _tmpCacheKey = _cursor.getString(_cursorIndexOfCacheKey);
            _result.setCacheKey(_tmpCacheKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _result.setCategory(_tmpCategory);
          } else {
            // Maybe.fromCallable treats a null result as completion, so an unknown id completes
            // the Maybe without a value instead of signalling an error.
            _result = null;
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
