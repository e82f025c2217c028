/*
 * Creates the table holding a user id, subject name and subject JSON per row; upgrading drops and
 * recreates it whatever the versions, discarding stored rows.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class SubjectWiseBooksTable {

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE GalridexSubjectWiseBooksTable"
				+ " (" + "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "user_id TEXT NOT NULL,"
				+ "subject_name TEXT NOT NULL,"
				+ "subject_json TEXT NOT NULL);");
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "
				+ "GalridexSubjectWiseBooksTable");
		createTable(db);

	}

}
