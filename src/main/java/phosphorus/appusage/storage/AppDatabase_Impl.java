/*
 * Concrete AppDatabase that Room instantiates. It builds the SQLite open helper, creates or drops
 * the four tables, checks a migrated file's schema against the expected layout, and hands out one
 * lazily created UsageDao. RoomOpenHelper drives the delegate. A new file gets createAllTables and
 * then onCreate. An older file gets onPreMigrate, AppDatabase's migrations and then
 * onValidateSchema. onOpen then records the database and starts invalidation tracking. The
 * InvalidationTracker watches the same four tables, so observers of those tables are notified
 * after writes.
 */
package phosphorus.appusage.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that the lock-free null check in getUsageDao sees a fully built DAO published by
  // another thread.
  private volatile UsageDao _usageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 5 is the current schema version, and files below it go through the migrations. The two hash
    // strings passed after the delegate are compared with room_master_table on open to spot a
    // schema that changed without a version bump.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE must produce exactly the columns, types, NOT NULL flags and keys that
        // onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppLimit` (`packageName` TEXT NOT NULL, `limitInMillisecond` INTEGER NOT NULL, `remindMeIn15Mins` INTEGER NOT NULL, `ignoreToday` INTEGER NOT NULL, `isCategory` INTEGER NOT NULL, `notifiedAt` INTEGER NOT NULL, `lastNotifiedUsage` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Whitelist` (`packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackageCategory` (`packageName` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DailyUsage` (`date` INTEGER NOT NULL, `unlock` INTEGER NOT NULL, `apps` TEXT NOT NULL, PRIMARY KEY(`date`))");
        // room_master_table keeps the schema identity hash in its single row (id 42). INSERT OR
        // REPLACE overwrites it on each creation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61693eec3a09c67947e9de17c3b9bef7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AppLimit`");
        _db.execSQL("DROP TABLE IF EXISTS `Whitelist`");
        _db.execSQL("DROP TABLE IF EXISTS `PackageCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `DailyUsage`");
        // User callbacks are told after the drop, so they can react to the lost data.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored first, so the base class's query and transaction methods
        // work before any user onOpen callback runs.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears the sync triggers that Room keeps for FTS tables before migrations change tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table's expected layout is compared with what TableInfo.read finds in the file. A
        // Column gives the name, SQL type, NOT NULL flag and primary-key position (1 for the key
        // column, 0 otherwise). The first table that differs returns a failed result carrying the
        // expected and found text.
        final HashMap<String, TableInfo.Column> _columnsAppLimit = new HashMap<String, TableInfo.Column>(7);
        _columnsAppLimit.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limitInMillisecond", new TableInfo.Column("limitInMillisecond", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("remindMeIn15Mins", new TableInfo.Column("remindMeIn15Mins", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("ignoreToday", new TableInfo.Column("ignoreToday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("isCategory", new TableInfo.Column("isCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("notifiedAt", new TableInfo.Column("notifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("lastNotifiedUsage", new TableInfo.Column("lastNotifiedUsage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLimit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppLimit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppLimit = new TableInfo("AppLimit", _columnsAppLimit, _foreignKeysAppLimit, _indicesAppLimit);
        final TableInfo _existingAppLimit = TableInfo.read(_db, "AppLimit");
        if (!_infoAppLimit.equals(_existingAppLimit)) {
          return new RoomOpenHelper.ValidationResult(false, "AppLimit(phosphorus.appusage.model.AppLimit).\n"
                  + " Expected:\n" + _infoAppLimit + "\n"
                  + " Found:\n" + _existingAppLimit);
        }
        final HashMap<String, TableInfo.Column> _columnsWhitelist = new HashMap<String, TableInfo.Column>(1);
        _columnsWhitelist.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWhitelist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWhitelist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWhitelist = new TableInfo("Whitelist", _columnsWhitelist, _foreignKeysWhitelist, _indicesWhitelist);
        final TableInfo _existingWhitelist = TableInfo.read(_db, "Whitelist");
        if (!_infoWhitelist.equals(_existingWhitelist)) {
          return new RoomOpenHelper.ValidationResult(false, "Whitelist(phosphorus.appusage.storage.Whitelist).\n"
                  + " Expected:\n" + _infoWhitelist + "\n"
                  + " Found:\n" + _existingWhitelist);
        }
        final HashMap<String, TableInfo.Column> _columnsPackageCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsPackageCategory.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackageCategory = new TableInfo("PackageCategory", _columnsPackageCategory, _foreignKeysPackageCategory, _indicesPackageCategory);
        final TableInfo _existingPackageCategory = TableInfo.read(_db, "PackageCategory");
        if (!_infoPackageCategory.equals(_existingPackageCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "PackageCategory(phosphorus.appusage.storage.PackageCategory).\n"
                  + " Expected:\n" + _infoPackageCategory + "\n"
                  + " Found:\n" + _existingPackageCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsDailyUsage = new HashMap<String, TableInfo.Column>(3);
        _columnsDailyUsage.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyUsage.put("unlock", new TableInfo.Column("unlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyUsage.put("apps", new TableInfo.Column("apps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyUsage = new TableInfo("DailyUsage", _columnsDailyUsage, _foreignKeysDailyUsage, _indicesDailyUsage);
        final TableInfo _existingDailyUsage = TableInfo.read(_db, "DailyUsage");
        if (!_infoDailyUsage.equals(_existingDailyUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "DailyUsage(phosphorus.appusage.storage.model.DailyUsage).\n"
                  + " Expected:\n" + _infoDailyUsage + "\n"
                  + " Found:\n" + _existingDailyUsage);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "61693eec3a09c67947e9de17c3b9bef7", "a39539cb5f2322631c9c16825e10750d");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AppLimit`");
      _db.execSQL("DELETE FROM `Whitelist`");
      _db.execSQL("DELETE FROM `PackageCategory`");
      _db.execSQL("DELETE FROM `DailyUsage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed into the main file and VACUUM reclaims
      // the freed pages. VACUUM fails inside a transaction, so it is skipped when clearAllTables
      // was called within an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views depend on these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppLimit","Whitelist","PackageCategory","DailyUsage");
  }

  @Override
  public UsageDao getUsageDao() {
    // Double-checked locking creates AppUsageDaoImpl at most once per database instance. Later
    // calls skip the lock.
    if (_usageDao != null) {
      return _usageDao;
    } else {
      synchronized(this) {
        if(_usageDao == null) {
          _usageDao = new AppUsageDaoImpl(this);
        }
        return _usageDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converter classes it needs, so Room can check that they were
    // supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UsageDao.class, AppUsageDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
