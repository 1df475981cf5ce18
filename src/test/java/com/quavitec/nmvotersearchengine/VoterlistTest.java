/*
 * Tests the name search against the voters database and holds the helpers that the card-search
 * tests reuse. search clicks and waits for results, text and assertRow read row fields, assertMenu
 * checks the options menu, and serverSessions counts open server sessions. The main test searches
 * by surname, narrows the result by first name, then overlaps two searches to show that neither
 * adds rows nor leaves a connection open.
 */
package com.quavitec.nmvotersearchengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class VoterlistTest {

	static ListView search(Activity activity) {
		ListView list = activity.findViewById(R.id.prolist);
		activity.findViewById(R.id.BtnAllVSearch).performClick();
		// A progress dialog must show right after the click and be gone once the adapter is set;
		// populateItems then lays out the rows so getChildAt returns them.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Device.waitFor(() -> list.getAdapter() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(list).populateItems();
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// Every field of a VoterBean, in the order simplerow1 shows them
	static void assertRow(View row, String... texts) {
		// There are nine ids, so fewer texts throw ArrayIndexOutOfBoundsException and extra ones
		// are ignored.
		int[] ids = { R.id.txtnme, R.id.txtnmm, R.id.txtconst, R.id.txtpart, R.id.txtage, R.id.txtsex,
				R.id.txteadd, R.id.txtmadd, R.id.txtcardno };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], text(row, ids[i]));
		}
	}

	static void assertMenu(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		// Selecting Settings must report the event as handled.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	static int serverSessions() throws Exception {
		try (Connection conn = DatabaseManagement.getServerConnection()) {
			// The count includes this query's own session, so only counts taken the same way can
			// be compared.
			ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void surnameSearchListsTheMatchingVotersAndAFirstNameNarrowsIt() throws Exception {
		// Taken before the screen exists, so the last assertion shows the searches left no session
		// open.
		int sessions = serverSessions();
		Device.network(true);
		Voterlist activity = Robolectric.buildActivity(Voterlist.class).setup().get();
		((EditText) activity.findViewById(R.id.tvlastnm)).setText("Pat");

		ListView list = search(activity);
		assertEquals(2, list.getCount());
		View row = list.getChildAt(0);
		assertRow(row, "Patil Ramesh Vishnu", "पाटील रमेश विष्णु", "52", "101", "54", "M",
				"14 Shankar Nagar, Nagpur", "१४ शंकर नगर, नागपूर", "NMV1000101");
		assertEquals("Patil Sunita Ramesh", text(list.getChildAt(1), R.id.txtnme));

		((EditText) activity.findViewById(R.id.tvfnm)).setText("Sun");
		list = search(activity);
		assertEquals(1, list.getCount());
		assertEquals("NMV1000102", text(list.getChildAt(0), R.id.txtcardno));

		// A second search started while the first runs: each lists only its own rows
		activity.findViewById(R.id.BtnAllVSearch).performClick();
		ListView second = search(activity);
		AtomicBoolean searched = new AtomicBoolean();
		// The serial executor runs tasks in submission order, so if the searches use it this
		// marker runs after both; the wait also needs the list to hold the vadp adapter.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> searched.set(true));
		Device.waitFor(() -> searched.get() && second.getAdapter() == activity.vadp);
		shadowOf(second).populateItems();
		// One row means the overlapping searches did not add to each other's results.
		assertEquals(1, second.getCount());
		assertEquals(sessions, serverSessions());
	}

	@Test
	public void noNetworkShowsOnlyTheToastAndTheMenuInflates() {
		Device.network(false);
		Voterlist activity = Robolectric.buildActivity(Voterlist.class).setup().get();
		activity.findViewById(R.id.BtnAllVSearch).performClick();
		assertEquals("Please Check Internet Connection..!!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertMenu(activity);
	}
}
