package com.pelvodex.sneakernews.data.local.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.c_2;
import androidx.room.c0;
import androidx.room.d0;
import androidx.room.h0;
import androidx.room.p0;
import androidx.room.s0;
import androidx.room.v0;

import app.model.release.cache.CachedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ArticleDaoImpl implements ArticleDao {
  private final p0 __db;

  private final d0<CachedItem> __insertionAdapterOfCachedItem;

  private final c0<CachedItem> __deletionAdapterOfCachedItem;

  private final v0 __preparedStmtOfDeleteById;

  /**
   * All statements are set up once here and reused on every call.
   */
  public ArticleDaoImpl(p0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedItem = new d0<CachedItem>(__db) {
      @Override
      public String d() {
        // OR REPLACE turns an insert with an existing id into an overwrite rather than a
        // constraint error.
        return "INSERT OR REPLACE INTO `tb_article`(`id`,`date_gmt`,`link`,`title`,`content`,`featured_media`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void g(d.s.a.k_2 stmt, CachedItem value) {
        // Binding order must match the column list: position is stored as id and timestamp as
        // date_gmt.
        stmt.p0(1, value.getPosition());
        stmt.p0(2, value.getTimestamp());
        // Null strings are bound with Q as SQL NULL; the four text columns allow NULL.
        if (value.getUrl() == null) {
          stmt.Q(3);
        } else {
          stmt.E(3, value.getUrl());
        }
        if (value.getCacheKey() == null) {
          stmt.Q(4);
        } else {
          stmt.E(4, value.getCacheKey());
        }
        if (value.getName() == null) {
          stmt.Q(5);
        } else {
          stmt.E(5, value.getName());
        }
        if (value.getCategory() == null) {
          stmt.Q(6);
        } else {
          stmt.E(6, value.getCategory());
        }
      }
    };
    this.__deletionAdapterOfCachedItem = new c0<CachedItem>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tb_article` WHERE `id` = ?";
      }

      @Override
      public void g(d.s.a.k_2 stmt, CachedItem value) {
        // Only the position (the id) decides which row is deleted; the other fields are ignored.
        stmt.p0(1, value.getPosition());
      }
    };
    this.__preparedStmtOfDeleteById = new v0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tb_article WHERE id = ?";
        return _query;
      }
    };
    // This statement is built but never kept in a field, so nothing can run it.
    new v0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tb_article";
        return _query;
      }
    };
  }

  @Override
  public void delete(CachedItem cachedItem) {
    // Each write runs in its own transaction; B marks it successful and g ends it, so g in finally
    // rolls back if B was never reached.
    __db.c();
    try {
      __deletionAdapterOfCachedItem.h(cachedItem);
      __db.B();
    } finally {
      __db.g();
    }
  }

  @Override
  public void insert(CachedItem cachedItem) {
    __db.c();
    try {
      __insertionAdapterOfCachedItem.i(cachedItem);
      __db.B();
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteById(int id) {
    // The shared prepared statement is taken here and given back in finally, after the transaction
    // ends.
    final d.s.a.k_2 _stmt = __preparedStmtOfDeleteById.a();
    __db.c();
    try {
      _stmt.p0(1, id);
      final int _result = _stmt.I();
      __db.B();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfDeleteById.f(_stmt);
    }
  }

  @Override
  public LiveData<List<CachedItem>> getAllArticles() {
    // Newest first by date_gmt; rows with the same date come in an undefined order.
    final String _sql = "SELECT * from tb_article ORDER BY date_gmt DESC";
    final s0 _statement = s0.g(_sql, 0);
    return new c_2<List<CachedItem>>(__db.l()) {
      private h0.c_2 _observer;

      @Override
      protected List<CachedItem> a() {
        // The table observer is registered once, on the first computation; any later change to
        // tb_article calls c() to recompute.
        if (_observer == null) {
          _observer = new h0.c_2("tb_article") {
            @Override
            public void b(Set<String> tables) {
              c();
            }
          };
          __db.j().b(_observer);
        }
        final Cursor _cursor = __db.z(_statement);
        try {
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("date_gmt");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfCacheKey = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("featured_media");
          // The cursor count is used to size the list up front; when no rows match the list is
          // empty, never null.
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
          _cursor.close();
        }
      }

      // The query object is released only when this holder is garbage collected, so its release is
      // not tied to the last query.
      @Override
      protected void finalize() {
        _statement.n();
      }
    }.b();
  }

  @Override
  public f.a.e_2<CachedItem> getArticleById(long id) {
    // Only the first row is read; since id is the primary key there is at most one.
    final String _sql = "SELECT * from tb_article WHERE id==?";
    final s0 _statement = s0.g(_sql, 1);
    int _argIndex = 1;
    // The long id is bound as-is, although ids are written from an int position.
    _statement.p0(_argIndex, id);
    return f.a.e_2.b(new Callable<CachedItem>() {
      @Override
      public CachedItem call() throws Exception {
        final Cursor _cursor = __db.z(_statement);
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
            // When no row matches, the callable yields null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.n();
      }
    });
  }
}
