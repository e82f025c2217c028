/*
 * Stores saved news items in one SQLite table behind a single shared helper instance. Each static
 * helper gets that instance, calls openDatabase, runs its query or write, then calls
 * closeDatabase, so the reference count there decides when the connection really opens and closes.
 * getNewsItems decodes the news_clean_regex column into cover data that saveNews writes from its
 * image argument, so both must agree on that column's format.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galridex.reader.entities.RSSItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDatabase extends SQLiteOpenHelper {

	public static String DB_NAME = "GalridexNewsDb";

	/**
	 * The open count below belongs to each instance, so counting only balances when all callers
	 * share this one.
	 */
	private static NewsDatabase sInstance;

	public NewsDatabase(Context context) {
		super(context, DB_NAME, null, 1);
	}

	public static synchronized NewsDatabase getInstance(Context context) {

		// Use the application context.
		if (sInstance == null) {
			// The application context outlives any Activity, so this long-lived instance keeps no
			// screen alive.
			sInstance = new NewsDatabase(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Returns a raw list of RSSItem, one per row in the order the unsorted query yields; a null or
	 * empty cursor gives an empty list.
	 */
	public static ArrayList getNewsItems(Context context) {
		ArrayList list = new ArrayList();
		String[] columns = { "_id", "news_title",
				"news_date", "news_description",
				"news_url", "news_clean_regex" };
		SQLiteDatabase db = NewsDatabase.getInstance(context).openDatabase();
		Cursor cursor = db.query("GalridexNewsTable", columns, null,
				null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				RSSItem newsItem = new RSSItem();
				newsItem.setDescription(cursor.getString(cursor
						.getColumnIndex("news_description")));
				newsItem.setPubdate(cursor.getString(cursor
						.getColumnIndex("news_date")));
				newsItem.setTitle(cursor.getString(cursor
						.getColumnIndex("news_title")));
				newsItem.setLink(cursor.getString(cursor
						.getColumnIndex("news_url")));
				newsItem.setCleanRegex(cursor.getString(cursor
						.getColumnIndex("news_clean_regex")));
				// A value containing "true#" marks a cover whose id follows the '#', e.g.
				// "true#abc" gives id "abc", with a fixed 600 x 400 size.
				if (cursor.getString(
						cursor.getColumnIndex("news_clean_regex")).contains(
						"true#")) {
					newsItem.setCover(true);
					newsItem.setId(cursor.getString(cursor
							.getColumnIndex("news_clean_regex")).split("#")[1]);
					newsItem.setImgHeight(600);
					newsItem.setImgWidth(400);
				} else if(cursor.getString(cursor.getColumnIndex("news_clean_regex")).startsWith("{")) {
					newsItem.setCover(true);
					try {
						JSONObject cover = new JSONObject(cursor.getString(cursor
								.getColumnIndex("news_clean_regex")));
						newsItem.setId(cover
								.getString("id"));
						newsItem.setImgHeight(cover
								.getInt("height"));
						newsItem.setImgWidth(cover
								.getInt("width"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					newsItem.setCover(false);
				}
				list.add(newsItem);
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		NewsDatabase.getInstance(context).closeDatabase();
		return list;
	}
	
	
	/**
	 * Removes every row whose URL equals link and reports whether any went; on an exception it
	 * prints the trace and returns false, and the transaction is rolled back.
	 */
	public static boolean deleteNewsByUrl(String link, Context context) {
		SQLiteDatabase db = NewsDatabase.getInstance(context).openDatabase();
		boolean status = false;
		try {
			db.beginTransaction();
			status = db.delete("GalridexNewsTable",
					"news_url = ?", new String[] { link }) > 0;
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			NewsDatabase.getInstance(context).closeDatabase();
		}
		return status;
	}

	public static ArrayList getNewsUrls(Context context) {
		ArrayList list = new ArrayList();
		String[] columns = { "_id", "news_title",
				"news_date", "news_description",
				"news_url", "news_clean_regex" };
		SQLiteDatabase db = NewsDatabase.getInstance(context).openDatabase();
		Cursor cursor = db.query("GalridexNewsTable", columns, null,
				null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				list.add(cursor.getString(cursor
						.getColumnIndex("news_url")));
				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();
		NewsDatabase.getInstance(context).closeDatabase();
		return list;
	}

	/**
	 * Upserts by URL and returns the row's _id, or -1 if nothing was written or found; image lands
	 * in news_clean_regex, so it should be "true#id", a JSON cover object, or other text for no
	 * cover.
	 */
	public static int saveNews(Context context, String link, String desc,
			String pubdate, String title,String image) {
		SQLiteDatabase db = NewsDatabase.getInstance(context).openDatabase();
		int id = -1;
		String[] values = { link };
		ContentValues newsCv = new ContentValues();
		newsCv.put("news_description", desc);
		newsCv.put("news_date", pubdate);
		newsCv.put("news_title", title);
		newsCv.put("news_clean_regex", image);
		long res = -1;
		try {
			db.beginTransaction();
			res = db.update("GalridexNewsTable", newsCv,
					"news_url=?", values);
			// Zero updated rows means no row had this URL, so the URL is added and a new row
			// inserted; insert gives -1 on failure, which skips the id lookup.
			if (res == 0) {
				newsCv.put("news_url", link);
				res = db.insert("GalridexNewsTable", null, newsCv);
			}

			if (res > 0) {
				Cursor cur = db.query("GalridexNewsTable",
						new String[] { "_id" },
						"news_url=?", values, null, null,
						null);
				// If several rows share the URL, the first row the query returns supplies the id.
				if (cur != null && cur.getCount() > 0) {
					cur.moveToFirst();
					if (cur.getCount() > 0) {
						id = cur.getInt(cur.getColumnIndex("_id"));
					}
				}
				if (cur != null) cur.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			NewsDatabase.getInstance(context).closeDatabase();
		}

		return id;
	}

	private int openCount = 0;

	private SQLiteDatabase database;

	// Reference-counted: the first caller opens the database, the last one closes it.
	public synchronized SQLiteDatabase openDatabase() {

		// Only the first concurrent caller opens the writable database; later ones reuse it until
		// matching closes bring the count back to zero.
		if (++openCount == 1) {
			database = this.getWritableDatabase();

		}
		return database;
	}

	public synchronized void closeDatabase() {
		if (--openCount == 0) {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is NOT NULL, so a null argument makes saveNews's write fail and return -1;
		// news_url has no unique constraint.
		db.execSQL("CREATE TABLE GalridexNewsTable ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "news_url TEXT NOT NULL,"
				+ "news_description TEXT NOT NULL,"
				+ "news_title TEXT NOT NULL,"
				+ "news_clean_regex TEXT NOT NULL,"
				+ "news_date TEXT NOT NULL);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards all saved news rather than migrating it.
		db.execSQL("DROP TABLE IF EXISTS GalridexNewsTable");
		onCreate(db);

	}
}
