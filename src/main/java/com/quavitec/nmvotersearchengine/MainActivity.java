/*
 * Launcher that routes by registration state: with no row in the local user table it opens the
 * registration screen and finishes itself, otherwise it shows buttons for name search and
 * card-number search.
 */
package com.quavitec.nmvotersearchengine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur = db.rawQuery("SELECT id FROM TblUsers", null);
		// Any row at all counts as registered; the cursor and the database are closed before the
		// branch.
		boolean registered = cur.getCount() > 0;
		cur.close();
		db.close();
		if (!registered) {
			startActivity(new Intent(this, UserDetails.class));
			finish();
			return;
		}

		setContentView(R.layout.activity_main);
		findViewById(R.id.btnNameSearch).setOnClickListener(this);
		findViewById(R.id.btnCardSearch).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btnNameSearch) {
			startActivity(new Intent(this, Voterlist.class));
		} else {
			startActivity(new Intent(this, VoterIDActivity.class));
		}
	}
}
