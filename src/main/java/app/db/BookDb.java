/*
 * Keeps string values under string keys in one SQLite table, reached through a single process-wide
 * helper that is created lazily from the application context. Readers get "" for a missing key,
 * writers replace any row with the same key, and a schema version change drops the table and
 * everything in it.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The offline book store, one text value per key: each user's downloaded books as {"data":[…]}, and
 * the entries the old download code kept per book (its download JSON under the book id, "<id>_toc",
 * "<id>_css" and its chapters).
 */
public class BookDb extends SQLiteOpenHelper {

	/**
	 * Created on first use under the class lock and kept for the life of the process.
	 */
	private static BookDb sInstance;

	private BookDb(Context context) {
		super(context, "GalridexBookDb", null, 1);
	}

	private static synchronized SQLiteDatabase database(Context context) {
		if (sInstance == null) {
			// The application context is used so that the helper holds no reference to an
			// activity.
			sInstance = new BookDb(context.getApplicationContext());
		}
		return sInstance.getWritableDatabase();
	}

	private static String get(String key, Context context) {
		try (Cursor cur = database(context).query("GalridexBookTable", new String[] { "entry_value" },
				"entry_key = ?", new String[] { key }, null, null, null)) {
			// Only the first row is read; the primary key allows one row per key.
			return cur.moveToFirst() ? cur.getString(0) : "";
		}
	}

	public static String getBooksJson(String userId, Context context) {
		// Per-user keys are "books_" plus the user id, for example "books_42".
		return get("books_" + userId, context);
	}

	/** The row id, or -1 when the write fails. */
	public static long saveBooksJson(String userId, Context context, String booksJson) {
		ContentValues cv = new ContentValues();
		cv.put("entry_key", "books_" + userId);
		cv.put("entry_value", booksJson);
		// CONFLICT_REPLACE overwrites an existing row for the user instead of failing on the
		// primary key.
		return database(context).insertWithOnConflict("GalridexBookTable", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** {"chapterIds":[…]} of a book saved by the old download code, or "". */
	public static String getLegacyDownloadJson(String bookId, Context context) {
		// Legacy entries are stored under the bare book id.
		return get(bookId, context);
	}

	public static void deleteEntry(String key, Context context) {
		// Deleting a key that is not there changes nothing.
		database(context).delete("GalridexBookTable", "entry_key = ?", new String[] { key });
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE GalridexBookTable (entry_key TEXT PRIMARY KEY, entry_value TEXT NOT NULL);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every stored entry before the table is created again.
		db.execSQL("DROP TABLE IF EXISTS GalridexBookTable");
		onCreate(db);
	}
}
