package com.pelvodex.sneakernews.data.local.db;

import androidx.room.h0;
import androidx.room.r0;
import androidx.room.y0.g_2;
import androidx.room.z;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Volatile so that a DAO published inside the synchronized block is seen fully built by threads
   * that skip the lock.
   */
  private volatile ArticleDao _articleDao;

  private volatile KeywordDao _keywordDao;

  private volatile TopicDao _topicDao;

  /**
   * Double-checked locking: the unlocked read covers the common case, and the second check under
   * the lock stops two threads from each building a DAO.
   */
  @Override
  public ArticleDao getArticleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDaoImpl(this);
        }
        return _articleDao;
      }
    }
  }

  @Override
  public TopicDao getTopicDao() {
    if (_topicDao != null) {
      return _topicDao;
    } else {
      synchronized(this) {
        if(_topicDao == null) {
          _topicDao = new TopicDaoImpl(this);
        }
        return _topicDao;
      }
    }
  }

  @Override
  public KeywordDao getKeywordDao() {
    if (_keywordDao != null) {
      return _keywordDao;
    } else {
      synchronized(this) {
        if(_keywordDao == null) {
          _keywordDao = new KeywordDaoImpl(this);
        }
        return _keywordDao;
      }
    }
  }

  @Override
  protected h0 e() {
    // Every table the DAOs touch must be listed here, or observers of that table are never told
    // about writes.
    return new h0(this, "tb_article", "tb_keyword", "tb_topic");
  }

  @Override
  protected d.s.a.h_2 f(z configuration) {
    // The 7 is the schema version; changing any table below without raising it makes the checks in
    // h fail on existing installs.
    final r0 _openCallback = new r0(configuration, new r0.a(7) {
      @Override
      public void a(d.s.a.g_2 _db) {
        // In tb_article the primary key is id, so a second insert with the same id replaces the
        // row.
        _db.D("CREATE TABLE IF NOT EXISTS `tb_article` (`id` INTEGER NOT NULL, `date_gmt` INTEGER NOT NULL, `link` TEXT, `title` TEXT, `content` TEXT, `featured_media` TEXT, PRIMARY KEY(`id`))");
        _db.D("CREATE TABLE IF NOT EXISTS `tb_keyword` (`key` TEXT NOT NULL, `time_created` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // tb_topic is keyed by name, not by id, so two topics may share an id but never a name.
        _db.D("CREATE TABLE IF NOT EXISTS `tb_topic` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `addByUser` INTEGER NOT NULL, `timeCreate` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to r0 below; a mismatch is
        // treated as a changed schema.
        _db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6d850753b40e61bf1055705ba3730da3\")");
      }

      @Override
      public void b(d.s.a.g_2 _db) {
        // Only the app tables are dropped; room_master_table stays and is rewritten when the
        // tables are created again.
        _db.D("DROP TABLE IF EXISTS `tb_article`");
        _db.D("DROP TABLE IF EXISTS `tb_keyword`");
        _db.D("DROP TABLE IF EXISTS `tb_topic`");
      }

      @Override
      protected void c(d.s.a.g_2 _db) {
        if (f != null) {
          for (int _i = 0, _size = f.size(); _i < _size; _i++) {
            f.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(d.s.a.g_2 _db) {
        // The open database is stored before callbacks run, so callbacks can already issue queries
        // through this instance.
        a_4 = _db;
        s(_db);
        if (f != null) {
          for (int _i = 0, _size = f.size(); _i < _size; _i++) {
            f.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void h(d.s.a.g_2 _db) {
        // Each column entry gives name, type, NOT NULL, and its position in the primary key (0
        // means it is not part of it).
        final HashMap<String, g_2.a> _columnsTbArticle = new HashMap<String, g_2.a>(6);
        _columnsTbArticle.put("id", new g_2.a("id", "INTEGER", true, 1));
        _columnsTbArticle.put("date_gmt", new g_2.a("date_gmt", "INTEGER", true, 0));
        _columnsTbArticle.put("link", new g_2.a("link", "TEXT", false, 0));
        _columnsTbArticle.put("title", new g_2.a("title", "TEXT", false, 0));
        _columnsTbArticle.put("content", new g_2.a("content", "TEXT", false, 0));
        _columnsTbArticle.put("featured_media", new g_2.a("featured_media", "TEXT", false, 0));
        final HashSet<g_2.b> _foreignKeysTbArticle = new HashSet<g_2.b>(0);
        final HashSet<g_2.d_2> _indicesTbArticle = new HashSet<g_2.d_2>(0);
        final g_2 _infoTbArticle = new g_2("tb_article", _columnsTbArticle, _foreignKeysTbArticle, _indicesTbArticle);
        final g_2 _existingTbArticle = g_2.a(_db, "tb_article");
        // Any difference between the expected and the actual table, including a changed column
        // type or nullability, stops the open with this exception.
        if (! _infoTbArticle.equals(_existingTbArticle)) {
          throw new IllegalStateException("Migration didn't properly handle tb_article(com.pelvodex.sneakernews.data.models.room.ArticleDBO).\n"
                  + " Expected:\n" + _infoTbArticle + "\n"
                  + " Found:\n" + _existingTbArticle);
        }
        final HashMap<String, g_2.a> _columnsTbKeyword = new HashMap<String, g_2.a>(2);
        _columnsTbKeyword.put("key", new g_2.a("key", "TEXT", true, 1));
        _columnsTbKeyword.put("time_created", new g_2.a("time_created", "INTEGER", true, 0));
        final HashSet<g_2.b> _foreignKeysTbKeyword = new HashSet<g_2.b>(0);
        final HashSet<g_2.d_2> _indicesTbKeyword = new HashSet<g_2.d_2>(0);
        final g_2 _infoTbKeyword = new g_2("tb_keyword", _columnsTbKeyword, _foreignKeysTbKeyword, _indicesTbKeyword);
        final g_2 _existingTbKeyword = g_2.a(_db, "tb_keyword");
        if (! _infoTbKeyword.equals(_existingTbKeyword)) {
          throw new IllegalStateException("Migration didn't properly handle tb_keyword(com.pelvodex.sneakernews.data.models.room.KeywordDBO).\n"
                  + " Expected:\n" + _infoTbKeyword + "\n"
                  + " Found:\n" + _existingTbKeyword);
        }
        final HashMap<String, g_2.a> _columnsTbTopic = new HashMap<String, g_2.a>(4);
        // id has key position 0 here because tb_topic uses name as its primary key.
        _columnsTbTopic.put("id", new g_2.a("id", "INTEGER", true, 0));
        _columnsTbTopic.put("name", new g_2.a("name", "TEXT", true, 1));
        _columnsTbTopic.put("addByUser", new g_2.a("addByUser", "INTEGER", true, 0));
        _columnsTbTopic.put("timeCreate", new g_2.a("timeCreate", "INTEGER", true, 0));
        final HashSet<g_2.b> _foreignKeysTbTopic = new HashSet<g_2.b>(0);
        final HashSet<g_2.d_2> _indicesTbTopic = new HashSet<g_2.d_2>(0);
        final g_2 _infoTbTopic = new g_2("tb_topic", _columnsTbTopic, _foreignKeysTbTopic, _indicesTbTopic);
        final g_2 _existingTbTopic = g_2.a(_db, "tb_topic");
        if (! _infoTbTopic.equals(_existingTbTopic)) {
          throw new IllegalStateException("Migration didn't properly handle tb_topic(com.pelvodex.sneakernews.data.models.room.TopicDBO).\n"
                  + " Expected:\n" + _infoTbTopic + "\n"
                  + " Found:\n" + _existingTbTopic);
        }
      }
    }, "6d850753b40e61bf1055705ba3730da3", "77a6c9ea405a10ce3600f3e80f348154");
    // The helper keeps the file name and the context passed in the configuration, and uses the
    // open callback above.
    final d.s.a.h_2.b.a _builder = d.s.a.h_2.b.a(configuration.b);
    _builder.c(configuration.c);
    _builder.b(_openCallback);
    d.s.a.h_2.b _config = _builder.a();
    final d.s.a.h_2 _helper = configuration.a.a(_config);
    return _helper;
  }
}
