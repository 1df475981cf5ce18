package com.quavitec.nmvotersearchengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class VoterlistTest {

	static ListView search(android.app.Activity activity) {
		ListView list = activity.findViewById(R.id.prolist);
		activity.findViewById(R.id.BtnAllVSearch).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Device.waitFor(() -> list.getAdapter() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(list).populateItems();
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void assertMenu(android.app.Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void surnameSearchListsTheMatchingVotersAndAFirstNameNarrowsIt() {
		Device.network(true);
		Voterlist activity = Robolectric.buildActivity(Voterlist.class).setup().get();
		((EditText) activity.findViewById(R.id.tvlastnm)).setText("Pat");

		ListView list = search(activity);
		assertEquals(2, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("Patil Ramesh Vishnu", text(row, R.id.txtnme));
		assertEquals("पाटील रमेश विष्णु", text(row, R.id.txtnmm));
		assertEquals("52", text(row, R.id.txtconst));
		assertEquals("101", text(row, R.id.txtpart));
		assertEquals("54", text(row, R.id.txtage));
		assertEquals("M", text(row, R.id.txtsex));
		assertEquals("14 Shankar Nagar, Nagpur", text(row, R.id.txteadd));
		assertEquals("१४ शंकर नगर, नागपूर", text(row, R.id.txtmadd));
		assertEquals("NMV1000101", text(row, R.id.txtcardno));
		assertEquals("Patil Sunita Ramesh", text(list.getChildAt(1), R.id.txtnme));

		((EditText) activity.findViewById(R.id.tvfnm)).setText("Sun");
		list = search(activity);
		assertEquals(1, list.getCount());
		assertEquals("NMV1000102", text(list.getChildAt(0), R.id.txtcardno));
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
