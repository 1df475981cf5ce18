/*
 * Exercises the registration screen against the users database and the local SQLite table. Each
 * test begins with a connected network and a fixed device ID, then fills the name and phone fields
 * and clicks save through one helper. Success must put the record on the server and on the device,
 * clear the form and open the home screen. Blank fields, refused phone numbers, no network and
 * refused server connections each end in a toast. After all of them, no activity has been started
 * and no local row exists.
 */
package com.quavitec.nmvotersearchengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

	UserDetails activity;
	EditText name, phone;

	@Before
	public void openScreen() {
		// Both are set before the activity is built, so the screen sees them whenever it reads
		// them.
		Device.network(true);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId("356938035643809");
		activity = Robolectric.buildActivity(UserDetails.class).setup().get();
		name = activity.findViewById(R.id.etName);
		phone = activity.findViewById(R.id.etPhoneNo);
	}

	/**
	 * Only clicks; callers that need the server outcome poll with Device.waitFor.
	 */
	void save(String nameText, String phoneText) {
		name.setText(nameText);
		phone.setText(phoneText);
		activity.findViewById(R.id.btnSave).performClick();
	}

	static int localUsers() {
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur = db.rawQuery("SELECT Uname, PhoneNo, IMEI FROM TblUsers", null);
		int count = cur.getCount();
		cur.close();
		db.close();
		return count;
	}

	@Test
	public void saveStoresTheUserOnTheServerAndTheDeviceThenOpensTheHomeScreen() throws Exception {
		save("Asha Deshmukh", "9876543210");
		// Polls because the next activity is not started during the click itself.
		Device.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), MainActivityTest.next(activity));
		assertEquals("", name.getText().toString());
		assertEquals("", phone.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Reads the row back using the same phone and device ID that the save sent.
		try (Connection conn = DatabaseManagement.getRajyakartaconn()) {
			PreparedStatement stmt = conn.prepareStatement("SELECT uname FROM SrchengineUsers WHERE uphno=? AND ImeiNo=?");
			stmt.setString(1, "9876543210");
			stmt.setString(2, "356938035643809");
			ResultSet rs = stmt.executeQuery();
			assertTrue(rs.next());
			assertEquals("Asha Deshmukh", rs.getString(1));
		}
		SQLiteDatabase db = DatabaseManagement.initDatabase();
		Cursor cur = db.rawQuery("SELECT Uname, PhoneNo, IMEI FROM TblUsers", null);
		assertTrue(cur.moveToFirst());
		assertEquals("Asha Deshmukh", cur.getString(0));
		assertEquals("9876543210", cur.getString(1));
		assertEquals("356938035643809", cur.getString(2));
		cur.close();
		db.close();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(main.findViewById(R.id.btnNameSearch));
	}

	@Test
	public void incompleteEntriesNoNetworkAndAServerFailureSaveNothing() throws Exception {
		save("", "9876543210");
		assertEquals("Please Fill Complete Information...!!", ShadowToast.getTextOfLatestToast());
		save("Asha Deshmukh", "");
		assertEquals("Please Fill Complete Information...!!", ShadowToast.getTextOfLatestToast());

		// Each pass clears the toast and the field error first, so both assertions show that this
		// particular number was refused.
		for (String bad : new String[] { "1234567890", "98765" }) {
			ShadowToast.reset();
			phone.setError(null);
			save("Asha Deshmukh", bad);
			assertNotNull(phone.getError());
			assertEquals("Please Fill Complete Information...!!", ShadowToast.getTextOfLatestToast());
		}

		Device.network(false);
		save("Asha Deshmukh", "9876543210");
		assertEquals("Please Check Internet Connection..!!", ShadowToast.getTextOfLatestToast());

		// Neither the validation nor the network check opens a progress dialog.
		assertNull(ShadowDialog.getLatestDialog());

		Device.network(true);
		try (Connection conn = DatabaseManagement.getRajyakartaconn()) {
			// Exclusive mode makes the save's connection fail, and the wait ends when the dialog
			// closes after that failure.
			VoterIDActivityTest.refuseConnections(conn, () -> {
				save("Asha Deshmukh", "9876543210");
				Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			});
		}
		// The failure shows only a toast: nothing is started and no local row is written.
		assertEquals("Not Inserted..!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, localUsers());
	}
}
