/*
 * Walks MainActivity's routing through one sequence: with an empty user table the first launch
 * goes to UserDetails and finishes, then a row inserted directly lets a second launch stay open,
 * and its buttons start the name and card searches.
 */
package com.quavitec.nmvotersearchengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Consumes the next started intent, so repeated calls see successive starts; it throws
	 * NullPointerException if nothing was started.
	 */
	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startOpensUserDetailsUntilAUserIsStoredThenTheHomeScreen() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(UserDetails.class.getName(), next(first));
		assertTrue(first.isFinishing());

		SQLiteDatabase db = DatabaseManagement.initDatabase();
		// Written straight to the local table so the second launch finds a user without going
		// through the registration flow.
		db.execSQL("Insert into TblUsers(id,Uname,PhoneNo,IMEI) values('1',?,?,?)",
				new Object[] { "Asha Deshmukh", "9876543210", "356938035643809" });
		db.close();

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(home.isFinishing());
		home.findViewById(R.id.btnNameSearch).performClick();
		assertEquals(Voterlist.class.getName(), next(home));
		home.findViewById(R.id.btnCardSearch).performClick();
		assertEquals(VoterIDActivity.class.getName(), next(home));
	}
}
