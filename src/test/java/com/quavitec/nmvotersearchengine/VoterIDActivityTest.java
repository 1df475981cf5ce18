package com.quavitec.nmvotersearchengine;

import static com.quavitec.nmvotersearchengine.VoterlistTest.search;
import static com.quavitec.nmvotersearchengine.VoterlistTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoterIDActivityTest {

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
		View row = list.getChildAt(0);
		assertEquals("Deshmukh Asha Mohan", text(row, R.id.txtnme));
		assertEquals("देशमुख आशा मोहन", text(row, R.id.txtnmm));
		assertEquals("15", text(row, R.id.txtconst));
		assertEquals("210", text(row, R.id.txtpart));
		assertEquals("31", text(row, R.id.txtage));
		assertEquals("F", text(row, R.id.txtsex));
		assertEquals("7B Modi Lane, Sitabuldi, Nagpur", text(row, R.id.txteadd));
		assertEquals("७ब मोदी गल्ली, सीताबर्डी, नागपूर", text(row, R.id.txtmadd));
		assertEquals("NMV2000210", text(row, R.id.txtcardno));
	}

	@Test
	public void unknownCardEmptyFieldAndNoNetworkAreToldByToasts() {
		ListView list = search(open(true, "NMV9999999"));
		assertEquals(0, list.getCount());
		assertEquals("No Record Found..!!", ShadowToast.getTextOfLatestToast());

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
