/*
 * Concrete MyDatabase: creates, opens and checks the SQLite schema of three tables and hands out
 * DAOs over it. createOpenHelper wires a RoomOpenHelper delegate that creates or drops tb_article,
 * tb_keyword and tb_topic, runs registered callbacks, and on upgrade compares the live table
 * layout with the expected one. Each DAO getter creates its implementation on first use and
 * returns that same object afterwards. The invalidation tracker built over the three table names
 * is what lets the article LiveData refresh after writes.
 */
package com.pelvodex.sneakernews.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * volatile lets the unsynchronized first check in each getter see a DAO published by another
   * thread.
   */
  private volatile ArticleDao _articleDao;

  private volatile KeywordDao _keywordDao;

  private volatile TopicDao _topicDao;

  @Override
  public ArticleDao getArticleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      // The second null check under the lock stops two threads that both missed the fast path from
      // creating two DAOs.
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
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, since the deletes,
    // checkpoint and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_article`");
      _db.execSQL("DELETE FROM `tb_keyword`");
      _db.execSQL("DELETE FROM `tb_topic`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the deletes committed: a full WAL checkpoint writes the log back into
      // the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these table names can be observed; a write to any of them notifies observers such as
    // the one in ArticleDaoImpl.getAllArticles.
    return new InvalidationTracker(this, "tb_article", "tb_keyword", "tb_topic");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 is the schema version; changing any table below without raising it makes the checks in
    // validateMigration fail on existing installs.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_article` (`id` INTEGER NOT NULL, `date_gmt` INTEGER NOT NULL, `link` TEXT, `title` TEXT, `content` TEXT, `featured_media` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_keyword` (`key` TEXT NOT NULL, `time_created` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // tb_topic's primary key is name, not id, so two topics that share an id but differ in
        // name can both be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_topic` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `addByUser` INTEGER NOT NULL, `timeCreate` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper below; a mismatch is
        // treated as a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6d850753b40e61bf1055705ba3730da3\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called by RoomOpenHelper when a version change has no migration; with
        // fallbackToDestructiveMigration set in DatabaseManager, the tables are dropped and then
        // recreated by createAllTables, losing their rows.
        _db.execSQL("DROP TABLE IF EXISTS `tb_article`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_keyword`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_topic`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before any callback's onOpen runs, so
        // callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTbArticle = new HashMap<String, TableInfo.Column>(6);
        // The last Column argument is the primary-key position: 1 marks id as the only key column,
        // and 0 means a column is not in the key.
        _columnsTbArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbArticle.put("date_gmt", new TableInfo.Column("date_gmt", "INTEGER", true, 0));
        _columnsTbArticle.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsTbArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbArticle.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsTbArticle.put("featured_media", new TableInfo.Column("featured_media", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbArticle = new TableInfo("tb_article", _columnsTbArticle, _foreignKeysTbArticle, _indicesTbArticle);
        final TableInfo _existingTbArticle = TableInfo.read(_db, "tb_article");
        // TableInfo.equals compares column names, types, nullability, key positions, foreign keys
        // and indices, so any drift from this layout throws.
        if (! _infoTbArticle.equals(_existingTbArticle)) {
          throw new IllegalStateException("Migration didn't properly handle tb_article(com.pelvodex.sneakernews.data.models.room.ArticleDBO).\n"
                  + " Expected:\n" + _infoTbArticle + "\n"
                  + " Found:\n" + _existingTbArticle);
        }
        final HashMap<String, TableInfo.Column> _columnsTbKeyword = new HashMap<String, TableInfo.Column>(2);
        _columnsTbKeyword.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsTbKeyword.put("time_created", new TableInfo.Column("time_created", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbKeyword = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbKeyword = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbKeyword = new TableInfo("tb_keyword", _columnsTbKeyword, _foreignKeysTbKeyword, _indicesTbKeyword);
        final TableInfo _existingTbKeyword = TableInfo.read(_db, "tb_keyword");
        if (! _infoTbKeyword.equals(_existingTbKeyword)) {
          throw new IllegalStateException("Migration didn't properly handle tb_keyword(com.pelvodex.sneakernews.data.models.room.KeywordDBO).\n"
                  + " Expected:\n" + _infoTbKeyword + "\n"
                  + " Found:\n" + _existingTbKeyword);
        }
        final HashMap<String, TableInfo.Column> _columnsTbTopic = new HashMap<String, TableInfo.Column>(4);
        _columnsTbTopic.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        // Here name has key position 1 and id has 0, matching PRIMARY KEY(`name`) in
        // createAllTables.
        _columnsTbTopic.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsTbTopic.put("addByUser", new TableInfo.Column("addByUser", "INTEGER", true, 0));
        _columnsTbTopic.put("timeCreate", new TableInfo.Column("timeCreate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbTopic = new TableInfo("tb_topic", _columnsTbTopic, _foreignKeysTbTopic, _indicesTbTopic);
        final TableInfo _existingTbTopic = TableInfo.read(_db, "tb_topic");
        if (! _infoTbTopic.equals(_existingTbTopic)) {
          throw new IllegalStateException("Migration didn't properly handle tb_topic(com.pelvodex.sneakernews.data.models.room.TopicDBO).\n"
                  + " Expected:\n" + _infoTbTopic + "\n"
                  + " Found:\n" + _existingTbTopic);
        }
      }
    }, "6d850753b40e61bf1055705ba3730da3", "77a6c9ea405a10ce3600f3e80f348154");
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    SupportSQLiteOpenHelper.Configuration _config = _builder.build();
    // The factory from the configuration opens the file, and the helper routes create, upgrade and
    // open events to the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
    return _helper;
  }
}
