/*
 * Activity that searches voter records on a remote server by last, middle and first name and lists
 * up to 15 matches. The search button checks for a connected Wi-Fi or mobile network, shows the
 * shared progress dialog, then calls GetVoterData. That method makes a new VoterAdapter and fills
 * it from a parameterized query on an AsyncTask. The adapter is attached to the list and the
 * dialog dismissed only once the task finishes. getDataRow separately turns one cursor row into a
 * three-cell TableRow.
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
import android.view.ViewGroup.LayoutParams;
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

public class Voterlist extends Activity implements View.OnClickListener {

	int count;
	ListView listview;
	VoterAdapter vadp;

	private Spinner sp;
	private TextView TxtFName, TxtSrno, TxtPartNo;
	private LinearLayout FooterPanel, MainPanel;
	private Button BtnSearch, BtnRef, BtnBack, BtnEngMar;
	private TableRow TblRow;
	private TableLayout TblView;
	ProgressDialog PD;
	ProgressDialog pd;
	private Spinner SpSearchBy;
	private EditText EtxtFnm,EtxtMnm,EtxtLnm;
	private int mProgressStatus = 0;
	Cursor cur = null;
	ProgressDialog progress;
	Resources r;
	int tempCnt = 0;
	String Str_UniCFiled = "FullName_unicode";
	Bundle savedInstanceState=null;
	LinearLayout allvfooterpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nmwsearch);
		// Builds a thread policy with every thread-policy check lifted and applies it to the
		// calling (main) thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		allvfooterpanel = (LinearLayout) findViewById(R.id.allvfooterpanel);
		progress = new ProgressDialog(this);

		listview = (ListView) findViewById(R.id.prolist);

		EtxtLnm=(EditText)findViewById(R.id.tvlastnm);
		EtxtFnm=(EditText)findViewById(R.id.tvfnm);
		EtxtMnm=(EditText)findViewById(R.id.tvmnm);

		BtnSearch = (Button) findViewById(R.id.BtnAllVSearch);
		
		// Built once here and reused on every click without connectivity, so repeated clicks show
		// the same toast object.
		final Toast my_toast=Toast.makeText(this, "Please Check Internet Connection..!!", Toast.LENGTH_LONG);
		
		my_toast.setGravity(Gravity.BOTTOM, 0, 0);
		BtnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The dialog is shown only when a network is up, because the task's onPostExecute
				// is what dismisses it.
				if(haveNetworkConnection())
				{
				
				progress.setTitle("Loading");
				progress.setMessage("Wait while loading...");
				progress.show();
				GetVoterData("");
				}else{
					
					my_toast.show();
				}

			}
		});

	}
	
	/**
	 * Returns true if any network whose type name is WIFI or MOBILE reports connected; other
	 * network types never count. For example, Wi-Fi disconnected but mobile connected gives false
	 * || true = true.
	 */
	private boolean haveNetworkConnection()
	{
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    for (NetworkInfo ni : netInfo) 
	    {
	        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	            if (ni.isConnected())
	                haveConnectedWifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                haveConnectedMobile = true;
	    }
	    return haveConnectedWifi || haveConnectedMobile;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {
		case R.id.action_settings:
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void GetVoterData(String SearchTxt) {
		
		// Detaches the previous search's adapter so old results vanish while the new query runs.
		if (listview.getCount()!=0) { listview.setAdapter(null); }
		try {

			ArrayList<VoterBean> arrayOfVoter = new ArrayList<VoterBean>();
			// Voter adapter
			vadp=new VoterAdapter(this, arrayOfVoter);
			

			
			new AsyncTask<Void, Void, String>() {
				
				  // This search's own adapter: a search started meanwhile replaces vadp
				  final VoterAdapter adapter = vadp;

				  @Override protected void onPreExecute() {
			            super.onPreExecute();
			            
				  }
				  @Override
				  protected void onPostExecute(String result) { 
					  
					  super.onPostExecute(result);
			            
				  // The list gets the filled adapter only here, on the UI thread, after every row
				  // has been added in doInBackground.
				  listview.setAdapter(adapter);
				  
				  progress.dismiss();
				  // A null result means the query finished without an exception, so no error toast
				  // is shown.
				  if (result != null) {
					  Toast.makeText(Voterlist.this, result, Toast.LENGTH_LONG).show();
				  }
				  
			            
				  }
				@Override
				protected String doInBackground(Void... params) {
					try {

						// TOP 15 caps the result at 15 rows. All three LIKE conditions must hold,
						// so a voter matches only if every name part contains its typed text.
						String sql = " SELECT top 15 Ward_No, Ward_Name, WardSr_No, BoothName, ConstituencyNumber, PartNumber," +
			"SerialInPart, EnglishFullName, SurNameEnglish, FirstNameEnglish, MiddleNameEnglish, UnicodeFullName, UnicodeSurName, UnicodeFirstName," +
			"UnicodeMiddleName, Relation, Sex, Age, HouseNumber, CardNo, Address, UnicodeAddress, IsActive FROM View_Mobile_Search where SurNameEnglish like ? and MiddleNameEnglish like ? and FirstNameEnglish like ?";

						// Search terms are bound as parameters, wrapped in wildcards for a contains match
						PreparedStatement stmt = DatabaseManagement.getServerConnection().prepareStatement(sql);
						// Typing "Pat" binds "%Pat%". An empty field binds "%%", which matches any
						// non-null value in that column.
						stmt.setString(1, "%" + EtxtLnm.getText() + "%");
						stmt.setString(2, "%" + EtxtMnm.getText() + "%");
						stmt.setString(3, "%" + EtxtFnm.getText() + "%");

						Log.w("Qry", sql);

						ResultSet rs = stmt.executeQuery();
						
						VoterBean Voter;
						if(rs!=null){
							
							while(rs.next()){

								// Reads nine of the selected columns into a VoterBean; the
								// remaining selected columns are not used.
								Voter=new VoterBean(rs.getString("EnglishFullName"),rs.getString("unicodefullname"),rs.getString("ConstituencyNumber"),rs.getString("WardSr_No"),rs.getString("Age"),rs.getString("Sex"),rs.getString("Address"),rs.getString("UnicodeAddress"),rs.getString("CardNo"));
								adapter.add(Voter);
								Log.i("Value", "" + rs.getString("EnglishFullName"));
							}
						}
						stmt.getConnection().close();
						Log.i("test", "test");
					} catch (Exception ex) {
						ex.printStackTrace();
						// Prefixing with "" turns a null exception message into the text "null",
						// so onPostExecute still shows a toast after any failure.
						return "" + ex.getMessage();
					}
					// No error for onPostExecute to show.
					return null;
				}
			}.execute();
			return ;
		} catch (Exception err) {
			// Only failures while creating or starting the task reach this toast. Query errors
			// inside the task are shown by onPostExecute.
			Toast.makeText(this, err.getMessage(),Toast.LENGTH_LONG).show();
			return ;
		}
	}

	// Builds a table row from the cursor and adds it to the table
	public void getDataRow(Cursor cur) {
		// Raises the priority of whichever thread calls this method, not just for the span of the
		// method.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		TblRow = new TableRow(this);

		TxtPartNo = new TextView(this);
		TxtPartNo.setPadding(8, 8, 8, 8);
		TxtPartNo.setGravity(Gravity.CENTER);
		// Cursor column 1 goes in the first cell and column 0 in the second, so the row shows
		// column 1, column 0, then column 2 in that order.
		TxtPartNo.setText(""+ cur.getString(1));
		TblRow.addView(TxtPartNo);

		TxtSrno = new TextView(this);
		TxtSrno.setPadding(8, 8, 8, 8);
		TxtSrno.setGravity(Gravity.CENTER);
		TxtSrno.setText(""+ cur.getString(0));
		TblRow.addView(TxtSrno);

		TxtFName = new TextView(this);
		TxtFName.setPadding(8, 8, 8, 8);
		// The leading space offsets the name slightly from the cell edge; there is no padding-only
		// gravity on this cell, unlike the two centered ones.
		TxtFName.setText(" " + cur.getString(2));
		TblRow.addView(TxtFName);

		// Each row routes its clicks to this activity's onClick, which currently does nothing with
		// them.
		TblRow.setOnClickListener(this);

		// Add row to a table
		TblView.addView(TblRow, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	}

	public void onClick(View v) {
	}

}
