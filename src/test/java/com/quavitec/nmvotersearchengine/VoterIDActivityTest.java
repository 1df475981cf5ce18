/*
 * Tests the card-number search with helpers shared with VoterlistTest: a known card lists just
 * that voter with all nine fields. An unknown card, a refused connection, an empty field and no
 * network each end in their own toast. UserDetailsTest also uses refuseConnections.
 */
package com.quavitec.nmvotersearchengine;

import static com.quavitec.nmvotersearchengine.VoterlistTest.assertRow;
import static com.quavitec.nmvotersearchengine.VoterlistTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;

@RunWith(RobolectricTestRunner.class)
public class VoterIDActivityTest {

	// The server refuses new connections while the job runs
	static void refuseConnections(Connection conn, Runnable job) throws Exception {
		// Issued on the caller's open connection, which stays usable; the finally block turns the
		// mode off even if the job throws, so later connections work.
		conn.createStatement().execute("SET EXCLUSIVE 1");
		try {
			job.run();
		} finally {
			conn.createStatement().execute("SET EXCLUSIVE 0");
		}
	}

	/**
	 * Sets the network before building and only types the number, leaving the click to search or
	 * to the caller.
	 */
	VoterIDActivity open(boolean connected, String cardNo) {
		Device.network(connected);
		VoterIDActivity activity = Robolectric.buildActivity(VoterIDActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.txtvoterid)).setText(cardNo);
		return activity;
	}

	@Test
	public void cardNumberSearchListsThatVoter() {
		ListView list = search(open(true, "NMV2000210"));
		assertEquals(1, list.getCount());
		assertRow(list.getChildAt(0), "Deshmukh Asha Mohan", "देशमुख आशा मोहन", "15", "210", "31", "F",
				"7B Modi Lane, Sitabuldi, Nagpur", "७ब मोदी गल्ली, सीताबर्डी, नागपूर", "NMV2000210");
	}

	@Test
	public void unknownCardEmptyFieldNoNetworkAndAServerFailureAreToldByToasts() throws Exception {
		// An unknown card still ends with an adapter in place, an empty one, since search waits
		// for one.
		ListView list = search(open(true, "NMV9999999"));
		assertEquals(0, list.getCount());
		assertEquals("No Record Found..!!", ShadowToast.getTextOfLatestToast());

		VoterIDActivity failing = open(true, "NMV2000210");
		try (Connection conn = DatabaseManagement.getServerConnection()) {
			refuseConnections(conn, () -> search(failing));
		}
		// The toast carries the database's error text.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("exclusive mode"));

		// Clears the recorded dialogs so the null checks below prove that neither click opened
		// one.
		ShadowDialog.reset();
		open(true, "").findViewById(R.id.BtnAllVSearch).performClick();
		assertEquals("Please Fill Text!!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		VoterIDActivity offline = open(false, "NMV2000210");
		offline.findViewById(R.id.BtnAllVSearch).performClick();
		assertEquals("Please Check Internet Connection..!!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		VoterlistTest.assertMenu(offline);
	}
}
