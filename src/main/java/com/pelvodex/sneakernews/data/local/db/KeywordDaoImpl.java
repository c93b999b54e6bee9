package com.pelvodex.sneakernews.data.local.db;

import android.database.Cursor;

import androidx.room.c0;
import androidx.room.d0;
import androidx.room.p0;
import androidx.room.s0;
import androidx.room.v0;

import app.model.release.cache.Snapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class KeywordDaoImpl implements KeywordDao {
  private final p0 __db;

  private final d0<Snapshot> __insertionAdapterOfKeyword;

  /**
   * Only the insert adapter is kept; the delete statements built below are never stored.
   */
  public KeywordDaoImpl(p0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyword = new d0<Snapshot>(__db) {
      @Override
      public String d() {
        // key is the primary key, so saving an existing keyword replaces its timestamp and moves
        // it to the front of the order.
        return "INSERT OR REPLACE INTO `tb_keyword`(`key`,`time_created`) VALUES (?,?)";
      }

      @Override
      public void g(d.s.a.k_2 stmt, Snapshot value) {
        if (value.getKey() == null) {
          stmt.Q(1);
        } else {
          stmt.E(1, value.getKey());
        }
        stmt.p0(2, value.getCreatedAt());
      }
    };
    new c0<Snapshot>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `tb_keyword` WHERE `key` = ?";
      }

      @Override
      public void g(d.s.a.k_2 stmt, Snapshot value) {
        if (value.getKey() == null) {
          stmt.Q(1);
        } else {
          stmt.E(1, value.getKey());
        }
      }
    };
    new v0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tb_keyword WHERE `key` = ?";
        return _query;
      }
    };
    new v0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM tb_keyword";
        return _query;
      }
    };
  }

  @Override
  public f.a.e_2<List<Snapshot>> getKeywords(final int limit, final int offset) {
    // Example: limit 10, offset 20 gives the 21st to 30th most recent keywords.
    final String _sql = "SELECT * from tb_keyword ORDER BY time_created DESC LIMIT ? OFFSET ?";
    final s0 _statement = s0.g(_sql, 2);
    int _argIndex = 1;
    _statement.p0(_argIndex, limit);
    _argIndex = 2;
    _statement.p0(_argIndex, offset);
    return f.a.e_2.b(new Callable<List<Snapshot>>() {
      @Override
      public List<Snapshot> call() throws Exception {
        final Cursor _cursor = __db.z(_statement);
        try {
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("time_created");
          // When no rows match, the result is an empty list, never null.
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
        _statement.n();
      }
    });
  }

  @Override
  public void insert(Snapshot keyword) {
    __db.c();
    try {
      __insertionAdapterOfKeyword.i(keyword);
      __db.B();
    } finally {
      __db.g();
    }
  }
}
