/*
 * Implements the app's data access for four tables: AppLimit, PackageCategory, Whitelist and
 * DailyUsage. Inserts go through one EntityInsertionAdapter per entity using INSERT OR REPLACE, so
 * a row whose key already exists is overwritten. Deletes by package reuse a compiled
 * SharedSQLiteStatement. Every write runs in inTransaction. Row mapping lives in readLimits,
 * readCategories and readWhitelist, which both the blocking getters and the observe wrapper share.
 * DailyUsage's apps column goes through AppUsageConverter in both directions.
 */
package phosphorus.appusage.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.storage.model.DailyUsage;

/**
 * UsageDao on the Room database, written as Room generates it: values are bound as parameters,
 * LiveData queries re-run when the invalidation tracker reports their table changed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppUsageDaoImpl implements UsageDao {
  // The database every statement runs on; it also supplies the invalidation tracker that observe
  // uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppLimit> __insertionAdapterOfAppLimit;

  private final EntityInsertionAdapter<PackageCategory> __insertionAdapterOfPackageCategory;

  private final EntityInsertionAdapter<Whitelist> __insertionAdapterOfWhitelist;

  private final EntityInsertionAdapter<DailyUsage> __insertionAdapterOfDailyUsage;

  // Compiled once and handed out through acquire and release. Every acquire must be matched by a
  // release so the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLimit;

  private final SharedSQLiteStatement __preparedStmtOfRemoveWhitelist;

  public AppUsageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery fixes the parameter order, so bind's indices 1 to 7 must
    // follow it exactly.
    this.__insertionAdapterOfAppLimit = new EntityInsertionAdapter<AppLimit>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AppLimit` (`packageName`,`limitInMillisecond`,`remindMeIn15Mins`,`ignoreToday`,`isCategory`,`notifiedAt`,`lastNotifiedUsage`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppLimit value) {
        // A null key binds SQL NULL rather than throwing; whether the row is then accepted depends
        // on the table's schema.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getLimitInMillisecond());
        stmt.bindLong(3, value.getRemindMeIn15Mins());
        stmt.bindLong(4, value.getIgnoreToday());
        // The flag is stored as 1 or 0; readLimits turns any nonzero value back into true.
        stmt.bindLong(5, value.isCategory() ? 1 : 0);
        stmt.bindLong(6, value.getNotifiedAt());
        stmt.bindLong(7, value.getLastNotifiedUsage());
      }
    };
    this.__insertionAdapterOfPackageCategory = new EntityInsertionAdapter<PackageCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PackageCategory` (`packageName`,`categoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageCategory value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getCategoryId());
      }
    };
    this.__insertionAdapterOfWhitelist = new EntityInsertionAdapter<Whitelist>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Whitelist` (`packageName`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Whitelist value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    this.__insertionAdapterOfDailyUsage = new EntityInsertionAdapter<DailyUsage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DailyUsage` (`date`,`unlock`,`apps`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyUsage value) {
        stmt.bindLong(1, value.getDate());
        stmt.bindLong(2, value.getUnlock());
        // The whole apps list is stored as one JSON text value, and a null list stores NULL.
        final String _tmp = AppUsageConverter.fromAppUsageList(value.getApps());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    // The ? is bound on each call in deleteByPackage, while the compiled statement itself is
    // shared between calls.
    this.__preparedStmtOfDeleteLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AppLimit WHERE packageName = ?";
      }
    };
    this.__preparedStmtOfRemoveWhitelist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Whitelist WHERE packageName = ?";
      }
    };
  }

  @Override
  public void setCategory(final PackageCategory category) {
    // If the new row's key conflicts with an existing row, the old row is replaced instead of the
    // insert failing.
    inTransaction(() -> __insertionAdapterOfPackageCategory.insert(category));
  }

  @Override
  public void setCategories(final List<PackageCategory> categories) {
    // The whole list is inserted in one transaction, so a failure partway through leaves none of
    // it written.
    inTransaction(() -> __insertionAdapterOfPackageCategory.insert(categories));
  }

  @Override
  public void saveLimit(final AppLimit limit) {
    inTransaction(() -> __insertionAdapterOfAppLimit.insert(limit));
  }

  @Override
  public void addWhitelist(final Whitelist item) {
    inTransaction(() -> __insertionAdapterOfWhitelist.insert(item));
  }

  @Override
  public void insertDailyUsage(final DailyUsage dailyUsage) {
    // Replaces any stored row for the same date, so writing a day twice keeps only the last
    // snapshot.
    inTransaction(() -> __insertionAdapterOfDailyUsage.insert(dailyUsage));
  }

  @Override
  public void deleteLimit(final String packageName) {
    deleteByPackage(__preparedStmtOfDeleteLimit, packageName);
  }

  @Override
  public void removeWhitelist(final String packageName) {
    deleteByPackage(__preparedStmtOfRemoveWhitelist, packageName);
  }

  @Override
  public List<AppLimit> getAllLimits() {
    // Acquires a pooled query with 0 argument slots, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppLimit", 0);
    // A blocking read. It throws if called inside a suspending transaction, and Room also rejects
    // it on the main thread unless the database allows main-thread queries.
    __db.assertNotSuspendingTransaction();
    try {
      return readLimits(_statement);
    } finally {
      // Released in finally so the pooled query returns to Room's pool even if reading throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AppLimit>> observeLimits() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppLimit", 0);
    // The statement must outlive this method, because the LiveData re-runs it on each table
    // change. It is released only when the callable is finalized.
    return observe("AppLimit", _statement, () -> readLimits(_statement));
  }

  @Override
  public AppLimit getLimit(final String packageName) {
    final RoomSQLiteQuery _statement = acquireByPackage("SELECT * FROM AppLimit WHERE packageName = ?", packageName);
    __db.assertNotSuspendingTransaction();
    try {
      // The first matching row is taken, and no match yields null.
      return firstOrNull(readLimits(_statement));
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<AppLimit> observeLimit(final String packageName) {
    final RoomSQLiteQuery _statement = acquireByPackage("SELECT * FROM AppLimit WHERE packageName = ?", packageName);
    // Emits null while no limit row exists for the package, including right after it is deleted.
    return observe("AppLimit", _statement, () -> firstOrNull(readLimits(_statement)));
  }

  @Override
  public LiveData<Whitelist> observeWhitelist(final String packageName) {
    final RoomSQLiteQuery _statement = acquireByPackage("SELECT * FROM Whitelist WHERE packageName = ?", packageName);
    // Emits null when the package is not ignored, so observers can treat non-null as ignored.
    return observe("Whitelist", _statement, () -> firstOrNull(readWhitelist(_statement)));
  }

  @Override
  public LiveData<List<PackageCategory>> observeCategories() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PackageCategory", 0);
    return observe("PackageCategory", _statement, () -> readCategories(_statement));
  }

  @Override
  public List<PackageCategory> getCategories() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PackageCategory", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readCategories(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<Whitelist> getWhitelist() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Whitelist", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readWhitelist(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Whitelist>> observeWhitelist() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Whitelist", 0);
    return observe("Whitelist", _statement, () -> readWhitelist(_statement));
  }

  @Override
  public DailyUsage getDailyUsage(final Long date) {
    // A null date binds NULL, and "date = NULL" is never true in SQL, so that call always returns
    // null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DailyUsage WHERE date = ?", 1);
    if (date == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "unlock");
      final int _cursorIndexOfApps = CursorUtil.getColumnIndexOrThrow(_cursor, "apps");
      // Only the first row is read; an empty result returns null.
      if (_cursor.moveToFirst()) {
        return new DailyUsage(_cursor.getLong(_cursorIndexOfDate), _cursor.getInt(_cursorIndexOfUnlock),
            AppUsageConverter.toAppUsageList(_cursor.getString(_cursorIndexOfApps)));
      }
      return null;
    } finally {
      // The cursor is closed and the statement released in finally, so an exception from
      // AppUsageConverter leaves neither open.
      _cursor.close();
      _statement.release();
    }
  }

  // If write throws, setTransactionSuccessful is skipped and endTransaction rolls the transaction
  // back.
  private void inTransaction(final Runnable write) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      write.run();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void deleteByPackage(final SharedSQLiteStatement statement, final String packageName) {
    // Hands out the shared compiled statement, which is bound afresh on every call.
    final SupportSQLiteStatement _stmt = statement.acquire();
    if (packageName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, packageName);
    }
    try {
      // The affected-row count is discarded; deleting a package that has no row changes nothing
      // and raises no error.
      inTransaction(_stmt::executeUpdateDelete);
    } finally {
      // Released even if the delete throws, so the shared statement can be acquired again.
      statement.release(_stmt);
    }
  }

  /** Re-runs the read whenever the table changes, while the LiveData is observed. */
  private <T> LiveData<T> observe(final String table, final RoomSQLiteQuery _statement, final Callable<T> read) {
    // false means the query is not wrapped in a transaction. Only the named table's changes
    // trigger a re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{table}, false, new Callable<T>() {
      @Override
      public T call() throws Exception {
        return read.call();
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only once the callable is unreachable, because the LiveData
        // may re-run it at any time until then.
        _statement.release();
      }
    });
  }

  private static RoomSQLiteQuery acquireByPackage(final String sql, final String packageName) {
    // One argument slot for the single ? in each of the SQL strings passed here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    return _statement;
  }

  private static <T> T firstOrNull(final List<T> rows) {
    // Used by key lookups: an empty result becomes null instead of throwing.
    return rows.isEmpty() ? null : rows.get(0);
  }

  /**
   * model.AppLimit has no no-arg constructor: it is built from its key and limit, and the other
   * columns go through its setters (isCategory maps to setCategory).
   */
  private List<AppLimit> readLimits(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the mapping holds whatever column order SELECT *
      // returns. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfLimitInMillisecond = CursorUtil.getColumnIndexOrThrow(_cursor, "limitInMillisecond");
      final int _cursorIndexOfRemindMeIn15Mins = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMeIn15Mins");
      final int _cursorIndexOfIgnoreToday = CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreToday");
      final int _cursorIndexOfIsCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategory");
      final int _cursorIndexOfNotifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "notifiedAt");
      final int _cursorIndexOfLastNotifiedUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNotifiedUsage");
      final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppLimit _item = new AppLimit(_cursor.getString(_cursorIndexOfPackageName), _cursor.getLong(_cursorIndexOfLimitInMillisecond));
        _item.setRemindMeIn15Mins(_cursor.getLong(_cursorIndexOfRemindMeIn15Mins));
        _item.setIgnoreToday(_cursor.getLong(_cursorIndexOfIgnoreToday));
        _item.setCategory(_cursor.getInt(_cursorIndexOfIsCategory) != 0);
        _item.setNotifiedAt(_cursor.getLong(_cursorIndexOfNotifiedAt));
        _item.setLastNotifiedUsage(_cursor.getLong(_cursorIndexOfLastNotifiedUsage));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private List<PackageCategory> readCategories(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name lookup as readLimits; the category id is read as an int.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final List<PackageCategory> _result = new ArrayList<PackageCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PackageCategory(_cursor.getString(_cursorIndexOfPackageName), _cursor.getInt(_cursorIndexOfCategoryId)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private List<Whitelist> readWhitelist(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final List<Whitelist> _result = new ArrayList<Whitelist>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new Whitelist(_cursor.getString(_cursorIndexOfPackageName)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Room asks for converter instances it must be given. None are needed, because
  // AppUsageConverter's methods are static and are called directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
