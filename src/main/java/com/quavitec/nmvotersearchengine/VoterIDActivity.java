/*
 * Looks up voters by card number. A search click checks the network and that the input is
 * non-empty, then shows a progress dialog and calls GetVoterData. GetVoterData runs a
 * parameterized query over a server JDBC connection on a background thread and turns each row into
 * a VoterBean held by a fresh adapter. Back on the UI thread, the adapter is attached to the list,
 * the dialog is dismissed, and either the error text or a no-record toast is shown. getDataRow
 * separately builds table rows from an SQLite Cursor.
 */
package com.quavitec.nmvotersearchengine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class VoterIDActivity extends Activity implements View.OnClickListener {

	private Button BtnSearch, BtnRef, BtnBack, BtnEngMar;
	private Spinner SpSearchBy;
	private EditText etxtvoterid;
	private TextView TxtPartNo, TxtSrno, TxtFName;
	private TableRow TblRow;
	private TableLayout TblView;
	private int mProgressStatus = 0;
	Cursor cur = null;
	int tempCnt = 0;
	private Spinner sp;
	private LinearLayout MainPanel, FooterPanel;
	LinearLayout allvfooterpanel;
	ListView listview;
	VoterAdapter vadp;
	int count;
	ProgressDialog PD;
	ProgressDialog pd;
	Resources r;
	String Str_UniCFiled = "FullName_unicode";
	Bundle savedInstanceState = null;
	ProgressDialog progress;
	/**
	 * A field rather than a local because the background task's callback shows it.
	 */
	Toast norecordtoast;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardwlist);
		// permitAll lifts every StrictMode thread check for the main thread, including the
		// network-on-main-thread check.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		

		allvfooterpanel = (LinearLayout) findViewById(R.id.allvfooterpanel);

		progress = new ProgressDialog(this);
		listview =(ListView)findViewById(R.id.prolist);		
		etxtvoterid = (EditText) findViewById(R.id.txtvoterid);
		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);

		final Toast my_toast = Toast.makeText(this,
				"Please Check Internet Connection..!!", Toast.LENGTH_LONG);
		my_toast.setGravity(Gravity.BOTTOM, 0, 0);
		final Toast emptytoast = Toast.makeText(this,
				"Please Fill Text!!", Toast.LENGTH_LONG);
		emptytoast.setGravity(Gravity.BOTTOM, 0, 0);
		norecordtoast= Toast.makeText(this,
				"No Record Found..!!", Toast.LENGTH_LONG);
		norecordtoast.setGravity(Gravity.BOTTOM, 0, 0);
		BtnSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (haveNetworkConnection()) {
					if (!etxtvoterid.getText().toString()
							.equalsIgnoreCase("")) {

						progress.setTitle("Loading");
						progress.setMessage("Wait while loading...");

						// Dismissed in onPostExecute once the query finishes, whether it succeeded
						// or failed.
						progress.show();
						GetVoterData("");

					} else {
						emptytoast.show();
					}
				} else {
					my_toast.show();
				}
			}
		});

	}

	/**
	 * Returns true if any reported network of type WIFI or MOBILE is connected.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The settings item is consumed with no action; every other item goes to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void GetVoterData(String SearchTxt) {
		// Detaches the previous results so the list is empty while the new search runs.
		if (listview.getCount() != 0)
		  {
			listview.setAdapter(null);
		  }
		try {
			
			ArrayList<VoterBean> arrayOfVoter = new ArrayList<VoterBean>();

			// Each search gets a new, empty list and adapter.
			vadp = new VoterAdapter(this, arrayOfVoter);
			new AsyncTask<Void, Void, String>() {

				// This search's own adapter: a search started meanwhile replaces vadp
				final VoterAdapter adapter = vadp;

				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					
					// The adapter is attached only after all rows were added, so the list appears
					// complete in one step.
					listview.setAdapter(adapter);
					progress.dismiss();
					// A non-null result is an error message and a null result is success. For
					// example, a card number with no match returns null with zero rows, which
					// shows the no-record toast.
					if (result != null) {
						Toast.makeText(VoterIDActivity.this, result, Toast.LENGTH_LONG).show();
					} else if(listview.getCount()==0)
					{
						norecordtoast.show();
					}
				}

				@Override
				protected String doInBackground(Void... params) {
					try {

						
						// TOP 20 caps the result at twenty rows; the card number is bound to the
						// single placeholder.
						String sql = " SELECT top 20 Ward_No, Ward_Name, WardSr_No, BoothName, ConstituencyNumber, PartNumber,"
								+ "SerialInPart, EnglishFullName, SurNameEnglish, FirstNameEnglish,"
								+ " MiddleNameEnglish, UnicodeFullName, UnicodeSurName, UnicodeFirstName,"
								+ "UnicodeMiddleName, Relation, Sex, Age, HouseNumber, CardNo, Address,"
								+ " UnicodeAddress, IsActive FROM View_Mobile_Search where CardNo=?";
						PreparedStatement stmt = DatabaseManagement.getServerConnection().prepareStatement(sql);
						stmt.setString(1, etxtvoterid.getText().toString());
						Log.w("Qry", sql);
						ResultSet rs = stmt.executeQuery();
						if (rs != null) {
							while (rs.next()) {
							
								// The columns map in constructor order: Ward_No goes to constno,
								// WardSr_No goes to partno, and unicodefullname goes to mname.
								VoterBean Voter = new VoterBean(rs.getString("EnglishFullName"),
										rs.getString("unicodefullname"),
										rs.getString("Ward_No"),
										rs.getString("WardSr_No"), rs.getString("Age"), rs.getString("Sex"),
										rs.getString("Address"),rs.getString("UnicodeAddress"),rs.getString("CardNo"));
								// Add item to adapter
								adapter.add(Voter);
								Log.i("Value", "" + rs.getString("EnglishFullName"));

							}
						}
						stmt.getConnection().close();

						Log.i("test", "test");
					} catch (Exception ex) {
						ex.printStackTrace();
						// Concatenating with "" gives a non-null string even when the message is
						// null, so the error branch in onPostExecute is always taken.
						return "" + ex.getMessage();
					}
					return null;
				}
			}.execute();
		} catch (Exception err) {
			// Catches only failures while creating or starting the task; query errors come back
			// through the result string.
			Toast.makeText(this, err.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Builds one three-cell row: column 1, then column 0, then column 2 prefixed by a space. It
	 * appends the row to TblView with this activity as the row click listener.
	 */
	public void getDataRow(Cursor cur) {
		// Raises the priority of the calling thread for the remainder of its run, not just for
		// this call.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		TblRow = new TableRow(this);
		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		TxtPartNo.setText(cur.getString(1) + "");
		TblRow.addView(TxtPartNo);

		TxtSrno = new TextView(this);
		TxtSrno.setPadding(8, 8, 8, 8);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText(cur.getString(0) + "");
		TblRow.addView(TxtSrno);

		TxtFName = new TextView(this);
		TxtFName.setPadding(8, 8, 8, 8);
		TxtFName.setText(" " + cur.getString(2));
		TblRow.addView(TxtFName);

		TblRow.setOnClickListener(this);
		TblView.addView(TblRow, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Row clicks registered in getDataRow arrive here and have no effect.
	 */
	public void onClick(View v) {

	}
}
