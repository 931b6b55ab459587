/*
 * Stores and reads local asset rows through Room in two tables with the same eighteen-column
 * layout, anon_local_asset and user_local_asset, and offers each operation once per table. Writes
 * go through insertion adapters or shared DELETE statements inside an explicit transaction on
 * Room's coroutine dispatcher. One-shot reads bind their arguments to a pooled RoomSQLiteQuery and
 * map the cursor into entities. The observe methods return Flows that Room re-queries whenever
 * their table changes. Image lists and stream details pass through Converters, and booleans are
 * stored as 1 or 0. Every query and write runs inside an optional Sentry child span that records
 * success or failure.
 */
package tv.accedo.elevate.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import tv.accedo.elevate.data.local.Converters;
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity;
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity;
import tv.accedo.elevate.domain.model.Image;
import tv.accedo.elevate.domain.model.StreamDetails;

/**
 * Implements LocalAssetDao with explicit SQL strings, parameter binding and cursor mapping. The
 * anon and user halves differ only in table name and entity class. A change to any column must
 * therefore be repeated in both insertion adapters and in each of the sixteen read methods that
 * map full rows. Otherwise writes and reads fall out of step without any compile error.
 */
public final class LocalAssetDao_Impl implements LocalAssetDao {
  /**
   * Database that every statement, transaction and invalidation-tracked flow runs against. It is
   * supplied once through the constructor and never replaced, so every adapter and shared
   * statement below is bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter for anon_local_asset. The adapter reuses its compiled statement across insert
   * calls, and bind fills the 18 placeholders in the column order written in createQuery.
   */
  private final EntityInsertionAdapter<AnonLocalAssetEntity> __insertionAdapterOfAnonLocalAssetEntity;

  /**
   * Upsert adapter for user_local_asset. Its column list and binding order match the anon adapter
   * exactly, so both tables receive the same row encoding and can share one read mapping.
   */
  private final EntityInsertionAdapter<UserLocalAssetEntity> __insertionAdapterOfUserLocalAssetEntity;

  /**
   * Reusable DELETE-all statement for the anon table. acquire hands out the cached compiled
   * statement and release returns it, so every acquire must be paired with a release for reuse to
   * work.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAnon;

  /**
   * The matching reusable DELETE-all statement for the user table. It follows the same acquire and
   * release pairing as the anon one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  /**
   * Builds the two adapters and the two delete statements up front. No SQL is compiled here:
   * createQuery is only consulted when a statement is first acquired, so constructing the DAO does
   * no database work.
   */
  public LocalAssetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnonLocalAssetEntity = new EntityInsertionAdapter<AnonLocalAssetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert. When the new row collides with an existing one on a
        // unique or primary key, SQLite deletes the old row and inserts the new one, so every
        // column is overwritten rather than merged. For example, saving an asset again with
        // watched_position 0 wipes an earlier stored position of 5000. The order of the 18 column
        // names here fixes the placeholder positions that bind fills.
        return "INSERT OR REPLACE INTO `anon_local_asset` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`,`is_premium_content`,`isStarzplayContent`,`isOsnContent`,`mpegStreamDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 18 in exactly the createQuery column order. Room calls this once
      // per entity, so a list insert runs it once per element on the same compiled statement.
      // Nullable strings bind SQL NULL rather than failing, and primitives bind directly.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AnonLocalAssetEntity entity) {
        // Position 1 is asset_id, read from getId, so the property name and the column name
        // differ. Each nullable text column below follows this same pattern: a null property
        // becomes SQL NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getShowId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getShowId());
        }
        if (entity.getSeasonId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSeasonId());
        }
        // Season and episode numbers are widened to long for binding. Readers narrow them back
        // with getInt, so values keep their meaning only while they stay within int range.
        statement.bindLong(4, entity.getSeasonNumber());
        statement.bindLong(5, entity.getEpisodeNumber());
        // watched_position and duration are bound as plain longs. The observe queries filter on
        // watched_position greater than 0, so storing 0 here hides the row from those lists.
        statement.bindLong(6, entity.getWatchedPosition());
        statement.bindLong(7, entity.getTotalDuration());
        // getBookmarkUpdateDate is stored in last_watched_at. That is the column the observe
        // queries sort on in descending order, so this value decides where the row appears in
        // watched lists.
        statement.bindLong(8, entity.getBookmarkUpdateDate());
        if (entity.getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTitle());
        }
        // getDescription is written to the subtitle column. Every reader maps subtitle back into
        // the description constructor argument.
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        // Converters.fromList flattens the image list into one string. A null result is stored as
        // SQL NULL, and on read Converters.toList receives that same null, so the two converters
        // must accept each other's output, including null.
        final String _tmp = Converters.INSTANCE.fromList(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        // getType fills asset_type. The one-shot lookups filter on this column together with
        // asset_id or show_id, so a row saved under a different type string is invisible to those
        // lookups.
        if (entity.getType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getType());
        }
        // Booleans are stored as 1 or 0. getFavorites and observeFavorites select is_favorite=1,
        // which matches every favorite only because these adapters never store any other non-zero
        // value.
        final int _tmp_1 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        if (entity.getSubtype() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSubtype());
        }
        // Positions 15 to 17 are further boolean flags, encoded the same way as is_favorite.
        // Readers turn any non-zero value back into true.
        final int _tmp_2 = entity.isPremiumContent() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        final int _tmp_3 = entity.isStarzplayContent() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        final int _tmp_4 = entity.isOsnContent() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
        // Converters.fromStreamingDetails serializes the stream details into the last column,
        // position 18. As with images, a null string binds SQL NULL.
        final String _tmp_5 = Converters.INSTANCE.fromStreamingDetails(entity.getMpegStreamDetails());
        if (_tmp_5 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_5);
        }
      }
    };
    // Mirror of the anon adapter for user_local_asset. Both tables are read back by the same
    // column mapping, so any change to one bind method must be copied to the other.
    this.__insertionAdapterOfUserLocalAssetEntity = new EntityInsertionAdapter<UserLocalAssetEntity>(__db) {
      @Override
      public String createQuery() {
        // Same upsert behaviour as the anon table: a conflicting row is replaced as a whole, never
        // partially updated.
        return "INSERT OR REPLACE INTO `user_local_asset` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`,`is_premium_content`,`isStarzplayContent`,`isOsnContent`,`mpegStreamDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserLocalAssetEntity entity) {
        // Position 1 again carries asset_id from getId, with null mapped to SQL NULL exactly as in
        // the anon adapter.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getShowId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getShowId());
        }
        if (entity.getSeasonId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSeasonId());
        }
        // Positions 4 to 8 hold the same numeric fields in the same order as the anon adapter:
        // season, episode, position, duration and last_watched_at.
        statement.bindLong(4, entity.getSeasonNumber());
        statement.bindLong(5, entity.getEpisodeNumber());
        statement.bindLong(6, entity.getWatchedPosition());
        statement.bindLong(7, entity.getTotalDuration());
        statement.bindLong(8, entity.getBookmarkUpdateDate());
        if (entity.getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        final String _tmp = Converters.INSTANCE.fromList(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        if (entity.getType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getType());
        }
        // Favorite flag encoded as 1 or 0, which keeps the is_favorite=1 filters in
        // getFavoritesUser and observeFavoritesUser complete.
        final int _tmp_1 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        if (entity.getSubtype() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSubtype());
        }
        final int _tmp_2 = entity.isPremiumContent() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        final int _tmp_3 = entity.isStarzplayContent() ? 1 : 0;
        statement.bindLong(16, _tmp_3);
        final int _tmp_4 = entity.isOsnContent() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
        // Last placeholder, 18. Adding a column means growing the column list, the placeholder
        // count and this index together, in both adapters.
        final String _tmp_5 = Converters.INSTANCE.fromStreamingDetails(entity.getMpegStreamDetails());
        if (_tmp_5 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_5);
        }
      }
    };
    // Deletes every anon row unconditionally. With no WHERE clause the statement needs no
    // bindings, so the one compiled statement can be reused as it is.
    this.__preparedStmtOfDeleteAllAnon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM anon_local_asset";
        return _query;
      }
    };
    // Same unconditional delete for the user table. It leaves anon_local_asset untouched.
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_local_asset";
        return _query;
      }
    };
  }

  /**
   * Room consults this list for converter instances that must be supplied when the database is
   * built. It is empty because the mapping code reaches Converters directly through its static
   * INSTANCE.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Upserts one anon row as a suspend call. The Continuation is the Kotlin coroutine that resumes
   * with Unit on success. On failure the transaction is rolled back, the span is marked, and the
   * exception propagates to the caller.
   */
  @Override
  public Object insertOrUpdateAnon(final AnonLocalAssetEntity localAsset,
      final Continuation<? super Unit> $completion) {
    // true routes the callable onto Room's transaction dispatcher rather than the caller's thread.
    // The callable still opens and closes its own transaction below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Sentry.getSpan returns the currently active span, or null when none is bound. Every span
        // call below is guarded, so the write behaves the same with tracing off.
        final ISpan _span = Sentry.getSpan();
        // The child span uses operation db and the DAO's qualified name as its description. Every
        // method of this DAO uses that same description, so a trace entry does not by itself show
        // which method ran.
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // The transaction begins after the span starts, so the span's duration covers the begin,
        // the insert and the commit.
        __db.beginTransaction();
        try {
          // insert binds the entity to the adapter's compiled statement and executes it. Any
          // SQLite error thrown here skips setTransactionSuccessful, so the finally block rolls
          // the transaction back.
          __insertionAdapterOfAnonLocalAssetEntity.insert(localAsset);
          // Marking success must come after the insert and before endTransaction, because
          // endTransaction commits only when this call was reached.
          __db.setTransactionSuccessful();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception _throwable) {
          // Only Exceptions reach this branch. The span receives INTERNAL_ERROR and the throwable
          // before the same exception is rethrown unchanged.
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          // Rethrowing keeps the original exception type for the suspend caller. The finally block
          // still runs before the exception leaves.
          throw _throwable;
        } finally {
          // Runs on every path: it commits when setTransactionSuccessful ran and rolls back
          // otherwise. It comes before span.finish, so the recorded duration includes the commit
          // or rollback.
          __db.endTransaction();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            // finish without an argument keeps whatever status was set above: OK on success,
            // INTERNAL_ERROR on an Exception, and no status if an Error escaped.
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Upserts a whole list in one transaction, so either every element is written or none is.
   */
  @Override
  public Object insertOrUpdateListAnon(final List<AnonLocalAssetEntity> localAssetList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        __db.beginTransaction();
        try {
          // The adapter loops over the list with one compiled statement. If the third of five
          // entities fails, the first two are already written inside the transaction, but
          // endTransaction rolls them back because setTransactionSuccessful is skipped. An empty
          // list executes nothing and commits an empty transaction.
          __insertionAdapterOfAnonLocalAssetEntity.insert(localAssetList);
          __db.setTransactionSuccessful();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.OK);
          }
          // Unit is the Kotlin no-value result that the suspend function resumes with.
          return Unit.INSTANCE;
        } catch (Exception _throwable) {
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          // The exception leaves with its original type after the span has recorded it, so callers
          // can tell which element's failure aborted the batch only from the exception itself.
          throw _throwable;
        } finally {
          __db.endTransaction();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Removes every anon row as a suspend call. The user table is not touched.
   */
  @Override
  public Object deleteAllAnon(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // The shared statement is acquired before the transaction begins and released in the
        // finally block, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAnon.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of removed rows, and that count is discarded.
          // Deleting from an empty table succeeds with a count of 0.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception _throwable) {
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          throw _throwable;
        } finally {
          __db.endTransaction();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Release comes last, after the span is finished. It returns the compiled statement to
          // the shared slot for the next deleteAllAnon call.
          __preparedStmtOfDeleteAllAnon.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Looks up one anon row by asset id and asset type. It returns the mapped entity, or null when
   * nothing matches.
   */
  @Override
  public Object getEpisodeAnon(final String assetId, final String assetType,
      final Continuation<? super AnonLocalAssetEntity> $completion) {
    // Both parameters are compared with =. A null argument binds NULL and matches no row, because
    // NULL = NULL is not true in SQL, so the method then returns null.
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=? AND asset_type=?";
    // Binding happens here on the caller's thread, before the work moves to Room's executor. The 2
    // is the number of placeholders and must match the question marks in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument index 1 is asset_id. RoomSQLiteQuery indices start at 1, not 0.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    // The signal is passed to CoroutinesRoom.execute, which ties it to cancellation of the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means no transaction: the single SELECT runs on Room's query executor rather than the
    // transaction dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnonLocalAssetEntity>() {
      @Override
      public AnonLocalAssetEntity call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // The cursor is opened here, outside the try block. From this point it must be closed on
        // both the failure path and the success path below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final AnonLocalAssetEntity _result;
        try {
          // Column positions are looked up by name instead of being assumed from SELECT *, so the
          // mapping still works if the table's columns are reordered. A missing column makes
          // getColumnIndexOrThrow throw, and the catch below reports that on the span.
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // Only the first row is mapped. If more rows matched, the rest are ignored; with no
          // rows, _result becomes null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            // Numeric columns have no null check. They map straight onto the entity's primitive
            // int and long values.
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            // toList decodes the stored image string into the list the entity holds. It receives
            // null when the column was NULL.
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            // Any non-zero stored value reads as true. The adapters only ever write 1 and 0.
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            // toStreamingDetails receives the raw string, or null, and its result is passed on
            // unchanged.
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            // The constructor takes all 18 values by position, in table column order. Swapping two
            // arguments of the same type, such as title and description, would still compile but
            // mix up the fields.
            _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
          } else {
            // No matching row, so null is returned to the suspend caller.
            _result = null;
          }
        } catch (Throwable _throwable) {
          // Only exceptions mark the span as failed; errors just finish it
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          // On failure the cursor is closed, the span finished and the pooled statement released
          // before rethrowing. A failed lookup therefore holds on to neither the cursor nor the
          // query slot.
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          _statement.release();
          throw _throwable;
        }
        // The success path repeats the cleanup in the same order. The statement is released here
        // because this callable runs only once.
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          // finish with OK sets the status and ends the span in one call.
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  /**
   * Runs exactly the same SQL and mapping as getEpisodeAnon; the two differ only in name. For the
   * same arguments both return the same row.
   */
  @Override
  public Object getMovieAnon(final String assetId, final String assetType,
      final Continuation<? super AnonLocalAssetEntity> $completion) {
    // Same filter on asset_id and asset_type. A null argument again matches nothing, so the method
    // returns null.
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnonLocalAssetEntity>() {
      @Override
      public AnonLocalAssetEntity call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final AnonLocalAssetEntity _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // As in the episode lookup, only the first matching row becomes the result, and an empty
          // cursor gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            // Entity built from the same 18 positional values as in getEpisodeAnon, in table
            // column order.
            _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
          } else {
            _result = null;
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // The pooled query is returned before the rethrow, just as on the success path further
          // down.
          _statement.release();
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  /**
   * Returns every anon row with the given show id and asset type as a list. Despite the name, no
   * watched_position filter is applied, so rows with position 0 are included.
   * observeWatchedEpisodesByShowAnon is the method that keeps only positive positions.
   */
  @Override
  public Object getWatchedEpisodesAnon(final String showId, final String assetType,
      final Continuation<? super List<AnonLocalAssetEntity>> $completion) {
    // There is no ORDER BY, so the order of the list is whatever SQLite yields.
    final String _sql = "SELECT * FROM anon_local_asset WHERE show_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // The list is pre-sized to the row count. With no matches it stays empty, and an empty
          // list, not null, is returned.
          _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
          // Starting from the position before the first row, moveToNext visits each row once, and
          // each row yields one entity.
          while (_cursor.moveToNext()) {
            final AnonLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            // Each mapped row is appended in cursor order. Nothing is deduplicated, so duplicate
            // rows would produce duplicate entities.
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Statement release on failure mirrors the success path, because this suspend query runs
          // only once.
          _statement.release();
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  /**
   * One-shot list of every anon row marked as favorite, with no asset_type or show filter.
   */
  @Override
  public Object getFavoritesAnon(
      final Continuation<? super List<AnonLocalAssetEntity>> $completion) {
    // The literal 1 is used instead of a bound argument. Rows with is_favorite 0 are excluded, and
    // so would be any other non-zero value, though the adapters never write one.
    final String _sql = "SELECT * FROM anon_local_asset WHERE is_favorite=1";
    // Zero placeholders, so nothing is bound before execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // An empty favorites table gives an empty list rather than null.
          _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnonLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          _statement.release();
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  /**
   * Upserts one user row. It follows the same transaction, rollback and span sequence as
   * insertOrUpdateAnon, but targets user_local_asset.
   */
  @Override
  public Object insertOrUpdateUser(final UserLocalAssetEntity localAsset,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        __db.beginTransaction();
        try {
          // The user adapter binds the 18 columns in the same order as the anon adapter. A
          // conflict on a key replaces the whole row.
          __insertionAdapterOfUserLocalAssetEntity.insert(localAsset);
          // Reached only if the insert did not throw, which is the only case in which
          // endTransaction commits.
          __db.setTransactionSuccessful();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception _throwable) {
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          throw _throwable;
        } finally {
          // Always runs, so the transaction is closed whether the insert succeeded, threw an
          // Exception or threw an Error.
          __db.endTransaction();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * All-or-nothing list upsert into the user table, committed as one transaction.
   */
  @Override
  public Object insertOrUpdateListUser(final List<UserLocalAssetEntity> localAssetList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        __db.beginTransaction();
        try {
          // One compiled statement is reused for every element. A failure on any element rolls
          // back the elements written before it in this call.
          __insertionAdapterOfUserLocalAssetEntity.insert(localAssetList);
          __db.setTransactionSuccessful();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception _throwable) {
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          throw _throwable;
        } finally {
          __db.endTransaction();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Empties user_local_asset as a suspend call. The anon table is unaffected.
   */
  @Override
  public Object deleteAllUser(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Acquired outside the try block, so a failure while acquiring leaves no statement to
        // release and no open transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
        __db.beginTransaction();
        try {
          // The number of deleted rows is ignored, and an already empty table is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception _throwable) {
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          throw _throwable;
        } finally {
          __db.endTransaction();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Returns the compiled delete to its shared slot even after a failed delete, so later
          // calls keep reusing it.
          __preparedStmtOfDeleteAllUser.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Looks up one user row by asset id and asset type. It returns null when there is no match or
   * when either argument is null.
   */
  @Override
  public Object getEpisodeUser(final String assetId, final String assetType,
      final Continuation<? super UserLocalAssetEntity> $completion) {
    // Same SQL as the anon lookup, pointed at user_local_asset.
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    // As in the anon lookups, the signal is handed to CoroutinesRoom.execute together with the
    // callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserLocalAssetEntity>() {
      @Override
      public UserLocalAssetEntity call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final UserLocalAssetEntity _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // A single-row read: the first matching row wins, and an empty result gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            // Positional construction in table column order. The argument list must match the
            // UserLocalAssetEntity constructor, which shares the anon entity's order.
            _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
          } else {
            // Absent row, so the suspend call resumes with null.
            _result = null;
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          _statement.release();
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  /**
   * Same query and mapping as getEpisodeUser under a different name. Both give identical results
   * for identical arguments.
   */
  @Override
  public Object getMovieUser(final String assetId, final String assetType,
      final Continuation<? super UserLocalAssetEntity> $completion) {
    // Filters on asset_id and asset_type, comparing both with =.
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserLocalAssetEntity>() {
      @Override
      public UserLocalAssetEntity call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final UserLocalAssetEntity _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // Only the first row is read, even if more than one matches.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            // Same 18-value construction as getEpisodeUser.
            _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
          } else {
            _result = null;
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          _statement.release();
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  /**
   * Lists every user row for a show id and asset type, including rows with watched_position 0, in
   * unspecified order.
   */
  @Override
  public Object getWatchedEpisodesUser(final String showId, final String assetType,
      final Continuation<? super List<UserLocalAssetEntity>> $completion) {
    // No watched_position condition and no ORDER BY; compare observeWatchedEpisodesByShowUser,
    // which has both.
    final String _sql = "SELECT * FROM user_local_asset WHERE show_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // Sized to the cursor's row count. The result is an empty list, never null, when nothing
          // matches.
          _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
          // Each row becomes one UserLocalAssetEntity, appended in cursor order.
          while (_cursor.moveToNext()) {
            final UserLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          _statement.release();
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  /**
   * One-shot list of favorite user rows across all shows and types.
   */
  @Override
  public Object getFavoritesUser(
      final Continuation<? super List<UserLocalAssetEntity>> $completion) {
    // Compares against the literal 1, which is the value the user adapter writes for true.
    final String _sql = "SELECT * FROM user_local_asset WHERE is_favorite=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // An empty list, never null, when no user rows are favorites.
          _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            // Built from the same positional values as every other user read.
            _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          _statement.release();
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  /**
   * Returns a Flow of the favorite flag for one anon asset id. Room runs the query when the flow
   * is collected and again after each change to anon_local_asset. It emits null when the asset has
   * no row, so a missing asset can be told apart from one that is not a favorite.
   */
  @Override
  public Flow<Boolean> observeFavoriteAnon(final String assetId) {
    // Filters on asset_id alone, not on asset_type as the suspend lookups do. If several rows
    // share the id, the first row returned decides the value.
    final String _sql = "SELECT is_favorite FROM anon_local_asset WHERE asset_id=?";
    // The query is acquired once, when the flow is created, not once per collection or emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // createFlow registers anon_local_asset with Room's invalidation tracker. Any write to that
    // table, even to a different asset, re-runs call and emits again, so collectors can see
    // repeated equal values.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<Boolean>() {
      // The statement is shared by every re-run of call, so it cannot be released at the end of
      // each run. It goes back to Room's pool only when this callable is finalized, after the flow
      // no longer references it.
      @Override
      public void finalize() {
        _statement.release();
      }

      // Runs once for the initial emission and once after each invalidation. A span is looked up
      // and a cursor opened afresh on every run.
      @Override
      public Boolean call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Boolean _result;
        try {
          // No row for the id gives null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the only selected column, so no lookup by name is needed.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            final Boolean _tmp_1;
            // Three outcomes: NULL stays null, 0 becomes false, and any other integer becomes
            // true.
            if (_tmp == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmp != 0;
            }
            _result = _tmp_1;
          } else {
            _result = null;
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Unlike the suspend reads, the statement is not released on failure here, because
          // finalize owns its release. The exception reaches the flow's collector.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        // The cursor is already closed and the span finished, so only the Boolean value leaves
        // this run.
        return _result;
      }
    });
  }

  /**
   * Flow of the favorite flag for one user asset id. It has the same null, false and true outcomes
   * as observeFavoriteAnon.
   */
  @Override
  public Flow<Boolean> observeFavoriteUser(final String assetId) {
    // Matches on asset_id only. The first row returned decides the flag if the id occurs more than
    // once.
    final String _sql = "SELECT is_favorite FROM user_local_asset WHERE asset_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Only changes to user_local_asset trigger a new emission; writes to the anon table do not.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<Boolean>() {
      // Releases the pooled query when the callable is finalized, which is the only place this
      // flow releases it.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public Boolean call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Boolean _result;
        try {
          // An empty cursor gives null rather than false.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            final Boolean _tmp_1;
            // A stored NULL flag passes through as null instead of being read as 0.
            if (_tmp == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmp != 0;
            }
            _result = _tmp_1;
          } else {
            _result = null;
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Rethrown without releasing the statement, because later invalidations may still run
          // this callable with it.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  /**
   * Flow of the anon rows for one show that have a positive watched_position, newest
   * last_watched_at first. For rows with last_watched_at 100, 300 and 200, the list emits in the
   * order 300, 200, 100.
   */
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeWatchedEpisodesByShowAnon(final String showId) {
    // No asset_type filter, unlike getWatchedEpisodesAnon. Rows with position 0 or less are
    // excluded, and rows with equal last_watched_at come out in unspecified relative order.
    final String _sql = "SELECT * FROM anon_local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC";
    // Single placeholder for show_id. A null show id binds NULL and yields an empty list on every
    // emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    // Re-queried after any write to anon_local_asset, including writes for other shows.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      // Held for the life of the flow and released only on finalization, because every re-run
      // reuses this query.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<AnonLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // Pre-sized to the filtered row count. A show with no watched rows emits an empty list,
          // not null.
          _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
          // Rows arrive already sorted by the ORDER BY, and the loop keeps that order.
          while (_cursor.moveToNext()) {
            final AnonLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // The statement is deliberately left unreleased here, since finalize releases it.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  /**
   * User-table counterpart: positively watched rows of one show, newest last_watched_at first.
   */
  @Override
  public Flow<List<UserLocalAssetEntity>> observeWatchedEpisodesByShowUser(final String showId) {
    // Same filter and ordering as the anon version. Rows at position 0 are hidden from this flow
    // but still returned by getWatchedEpisodesUser.
    final String _sql = "SELECT * FROM user_local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    // Emits again whenever user_local_asset changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      // Release is deferred to finalization for the same reason as in the other observe methods.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<UserLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // An empty list is emitted when the show has no rows with a positive position.
          _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Errors reach the collector of the flow; the pooled query stays held for finalize.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  /**
   * Flow of the single anon row for an asset id, or null when it is absent. Despite the name, no
   * watched_position filter is applied, so an unwatched row is emitted too.
   */
  @Override
  public Flow<AnonLocalAssetEntity> observeWatchedMovieAnon(final String assetId) {
    // Matches on asset_id only, with no asset_type check. If the id occurs more than once, the
    // first row returned is emitted.
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Any write to anon_local_asset causes a fresh read and emission of this row.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<AnonLocalAssetEntity>() {
      // Finalization is the only point at which this flow's query is released.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public AnonLocalAssetEntity call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final AnonLocalAssetEntity _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // The first matching row becomes the emission, and an empty cursor emits null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            // Mapped with the same 18 positional values as the one-shot anon reads.
            _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
          } else {
            // Deleting the row, for example through deleteAllAnon, makes the next emission null.
            _result = null;
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // The query stays held after a failure, because the flow may run it again.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  /**
   * User-table counterpart: emits the row for an asset id, or null, after every change to
   * user_local_asset.
   */
  @Override
  public Flow<UserLocalAssetEntity> observeWatchedMovieUser(final String assetId) {
    // Filters on asset_id alone, with no watched_position or asset_type condition.
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Invalidation is limited to user_local_asset.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<UserLocalAssetEntity>() {
      // Released only when the callable is finalized, after the last re-run.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public UserLocalAssetEntity call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final UserLocalAssetEntity _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // Only the first row is mapped. No row gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
          } else {
            // An empty result, such as after deleteAllUser, emits null.
            _result = null;
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Rethrown to the collector, and the pooled query is kept for later runs.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  /**
   * Flow of all anon rows with a positive watched_position across shows and types, newest
   * last_watched_at first.
   */
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeLatestWatchedItemsAnon() {
    // For rows with last_watched_at 50, 90 and 70 and positions above 0, the emission order is 90,
    // 70, 50. Any row with position 0 is left out whatever its timestamp.
    final String _sql = "SELECT * FROM anon_local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC";
    // No placeholders, so nothing is bound. The same query object serves every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-queried whenever anon_local_asset changes, so a single bookmark update re-emits the whole
    // list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      // Releasing in finalize keeps the query alive across all re-runs of call.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<AnonLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // An empty list is emitted when no anon row has been watched past position 0.
          _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnonLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Failure leaves the statement held, to be released later by finalize.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  /**
   * User-table counterpart: all rows with a positive watched_position, newest first.
   */
  @Override
  public Flow<List<UserLocalAssetEntity>> observeLatestWatchedItemsUser() {
    // Same filter and descending last_watched_at ordering as the anon query.
    final String _sql = "SELECT * FROM user_local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tracks only user_local_asset.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      // Releases the pooled query when the callable is finalized, not after each emission.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<UserLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // Sized to the filtered row count, and empty rather than null when nothing qualifies.
          _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // Rethrown to the collector without releasing the statement.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        // The list reflects table state at the time of this run; later writes produce a new list
        // rather than changing this one.
        return _result;
      }
    });
  }

  /**
   * Flow of all favorite anon rows. It re-emits the full list after every change to
   * anon_local_asset, including changes that do not touch any favorite.
   */
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeFavoritesAnon() {
    // Uses the same literal is_favorite=1 filter as getFavoritesAnon, with no ORDER BY.
    final String _sql = "SELECT * FROM anon_local_asset WHERE is_favorite=1";
    // No arguments to bind; the query is reused for every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to the anon table invalidates this query, so toggling one favorite re-emits the
    // whole list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      // Released when the callable is finalized, since each invalidation reuses the same query.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<AnonLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // An empty list is emitted when no anon row is a favorite.
          _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnonLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // The statement stays held after the failure, to be released by finalize.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        return _result;
      }
    });
  }

  /**
   * Flow of all favorite user rows, re-read after every change to user_local_asset.
   */
  @Override
  public Flow<List<UserLocalAssetEntity>> observeFavoritesUser() {
    // Favorites are matched on the literal value 1, which is the value the user adapter writes for
    // true.
    final String _sql = "SELECT * FROM user_local_asset WHERE is_favorite=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only user_local_asset is tracked, so writes to the anon table cause no emission here.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      // The pooled query is released only when this callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<UserLocalAssetEntity> call() {
        final ISpan _span = Sentry.getSpan();
        final ISpan _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao = (_span != null) ? _span.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
          final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
          final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
          final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
          // Pre-sized to the number of favorite rows. It stays empty when there are none.
          _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Image> _tmpImages_1 = Converters.INSTANCE.toList(_tmpImages);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            final boolean _tmpIsPremiumContent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
            _tmpIsPremiumContent = _tmp_1 != 0;
            final boolean _tmpIsStarzplayContent;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
            _tmpIsStarzplayContent = _tmp_2 != 0;
            final boolean _tmpIsOsnContent;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOsnContent);
            _tmpIsOsnContent = _tmp_3 != 0;
            final StreamDetails _tmpMpegStreamDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
            }
            _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_4);
            // Same positional mapping as every other user read, with the flags decoded from
            // non-zero integers.
            _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages_1,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            _result.add(_item);
          }
        } catch (Throwable _throwable) {
          if (_throwable instanceof Exception && _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setStatus(SpanStatus.INTERNAL_ERROR);
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.setThrowable(_throwable);
          }
          _cursor.close();
          if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
            _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish();
          }
          // The exception reaches the collector, and the statement is left for finalize.
          throw _throwable;
        }
        _cursor.close();
        if (_spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao != null) {
          _spanSQLtv_accedo_elevate_data_local_dao_LocalAssetDao.finish(SpanStatus.OK);
        }
        // Returned after the cursor is closed and the span finished with OK.
        return _result;
      }
    });
  }
}
