/*
 * Creates the table holding notifications as JSON text, one per auto-numbered row; upgrading drops
 * and recreates it, so stored notifications are lost.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class NotificationTable {

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE GalridexNotificationTable ("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "data_json TEXT NOT NULL);");
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "
				+ "GalridexNotificationTable");
		createTable(db);

	}

}
