/*
 * Gives the app its three databases: two remote JDBC connections whose URLs are read from a
 * bundled properties resource, and a local SQLite file that holds the registered user. The
 * application stores itself in a static field when it is created, and initDatabase needs that
 * field to open its private file.
 */
package com.quavitec.nmvotersearchengine;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

public class DatabaseManagement extends Application {

	/**
	 * Null until onCreate runs, yet initDatabase dereferences it.
	 */
	private static DatabaseManagement instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	// The voters' database (View_Mobile_Search)
	public static Connection getServerConnection() throws Exception {
		return connect("server.url");
	}

	// The users' database (SrchengineUsers)
	public static Connection getRajyakartaconn() throws Exception {
		return connect("users.url");
	}

	private static Connection connect(String setting) throws Exception {
		Properties settings = new Properties();
		settings.load(DatabaseManagement.class.getResourceAsStream("/database.properties"));
		return DriverManager.getConnection(settings.getProperty(setting));
	}

	// The app's local database, with the registered user in TblUsers
	public static SQLiteDatabase initDatabase() {
		SQLiteDatabase db = instance.openOrCreateDatabase("nmvotersearch.db", MODE_PRIVATE, null);
		// IF NOT EXISTS means repeated opens keep the rows already stored; each caller closes the
		// handle it gets back.
		db.execSQL("CREATE TABLE IF NOT EXISTS TblUsers(id INTEGER, Uname TEXT, PhoneNo TEXT, IMEI TEXT)");
		return db;
	}
}
