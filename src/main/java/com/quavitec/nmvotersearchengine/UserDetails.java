/*
 * Collects a user's name and mobile number and saves them to a remote database table and then to a
 * local SQLite table. A save click checks the network first, then validates the fields, then shows
 * a blocking spinner and calls importToSQLServer. That method runs the remote insert on a
 * background thread, followed by the local insert, and returns a status string. The result
 * callback then either clears the form and opens MainActivity or shows the failure text. The
 * progress dialog, the two text fields and the device ID are shared between the click handler and
 * the background task.
 */
package com.quavitec.nmvotersearchengine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.PreparedStatement;

public class UserDetails extends Activity implements View.OnClickListener{

	EditText etname,etphone;
	Button btnSave;
	SQLiteDatabase db;
	/**
	 * Device ID read once in onCreate and stored with both the remote and the local row.
	 */
	String imeino;
	Toast my_toast;
	/**
	 * One dialog reused for every save: shown in onClick, relabelled in onPreExecute and dismissed
	 * only through hideProgressDialog.
	 */
	private ProgressDialog progress;
	int mProgressStatus = 0;
	Toast emptytoast;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_details);
		
		etname = (EditText)findViewById(R.id.etName);
		etphone = (EditText)findViewById(R.id.etPhoneNo);
		btnSave = (Button)findViewById(R.id.btnSave);
		
		progress=new ProgressDialog(this);

		TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		imeino = mngr.getDeviceId();
		
		// Both toasts are built once and re-shown on each failed click, not recreated.
		my_toast =  Toast.makeText(this, "Please Check Internet Connection..!!", Toast.LENGTH_LONG);
		emptytoast =  Toast.makeText(this, "Please Fill Complete Information...!!", Toast.LENGTH_LONG);
		btnSave.setOnClickListener(this);

	}

	
	/**
	 * Returns true only when both fields are non-empty and the number passes isValidMobile. If
	 * either field is empty, no field error is set and onClick falls back to the generic toast.
	 * For example, "98765" is non-empty but is 5 characters long, so it fails with an error on the
	 * phone field.
	 */
	public boolean valid() {

		boolean isValid = false;
		if (
				!etname.getText().toString().equalsIgnoreCase("")
				&&	
				!etphone.getText().toString().equalsIgnoreCase("")
				)
		{
			if (isValidMobile(etphone.getText().toString())) {
				isValid = true;
			} else {
				
				etphone.setError("Invalid Phone number");
			}
			
		}

		return isValid;
	}
	/**
	 * Checks only the length and the first character: "9123456789" passes, while "6123456789" and
	 * "912345678" fail.
	 */
	private boolean isValidMobile(String phone) {
		boolean check;
		if (phone.length() != 10) {
			check = false;
			etphone.setError("Invalid Mail");
		} else if (phone.charAt(0) == '9') {
			check = true;
		} else if (phone.charAt(0) == '7') {
			check = true;
		} else if (phone.charAt(0) == '8') {
			check = true;
		} else {
			check = false;

		}
		return check;
	}
	
	
	public void onClick(View v) {

		// The network check comes before validation, so an offline user sees only the connection
		// toast even if the form is empty.
		if (haveNetworkConnection()) {
			if (valid()) {

				progress.setMessage("Please Wait Saving Profile");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setProgress(0);
				progress.setMax(100);
				// Non-cancelable, so the spinner stays until onPostExecute hides it.
				progress.setCancelable(false);
				progress.show();
				importToSQLServer();
				
			}
			else
			{
				emptytoast.show();
			}
		} else {
			my_toast.show();

		}

	}

	/**
	 * Scans every reported network and returns true if any WIFI or MOBILE entry is connected.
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
 
	/**
	 * Returns at once after starting the task; the outcome arrives later in onPostExecute on the
	 * UI thread.
	 */
	public void importToSQLServer() {
		try {
			Log.w("network", String.valueOf(haveNetworkConnection()));
			if (haveNetworkConnection()) {

				new AsyncTask<Void, Void, String>() {
		
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								progress.setMessage("Please Wait Saving Details");
							}

							@Override
							protected String doInBackground(Void... params) {
								try {

									// Placeholders are bound in order: name, phone, device ID.
									String sql = "INSERT INTO SrchengineUsers (uname,uphno,ImeiNo)  values(?,?,?)";
									PreparedStatement stmt = DatabaseManagement
											.getRajyakartaconn()
											.prepareStatement(sql);
									stmt.setString(1, etname.getText().toString());
									stmt.setString(2, etphone.getText().toString());
									stmt.setString(3, imeino);
									Log.w("Qry", sql);
									// The affected row count is used as the signal; 0 means
									// nothing was stored and the local insert is skipped.
									int cnt = stmt.executeUpdate();
									stmt.getConnection().close();
									Log.d("Insert cnt", String.valueOf(cnt));
									if (cnt == 0) {
										Log.w("Qry", "Not Inserted..!!");
										return "Not Inserted..!!";
									} else {
										Log.w("Qry", "Inserted..!!");
										// The local copy is written only after the remote insert
										// succeeded, always with the fixed id '1'.
										db = DatabaseManagement.initDatabase();
										 db.execSQL("Insert into TblUsers(id,Uname ,PhoneNo ,IMEI ) values('1',?,?,?)",
												new Object[] { etname.getText().toString(),
														etphone.getText().toString(), imeino }); 
										
									
										Log.i("userdetails","Details Insrted");
									}
									
									// Reached only on the success branch, because the zero-count
									// branch has already returned.
									db.close();	
								} catch (Exception e) {
									// Any exception, from either the remote or the local step,
									// maps to the same failure string.
									Log.e("Error connection", "" + e);
									return "Not Inserted..!!";
								}

								// "ok" is the marker that onPostExecute compares
								// case-insensitively; any other value is shown to the user.
								return "ok";
							}

							@Override
							protected void onProgressUpdate(Void... values) {
								super.onProgressUpdate(values);
								progress.setMessage("Please Wait Saving Profile ");
								progress.setProgress(mProgressStatus);

							}

							// On success, the fields are cleared before MainActivity starts.
							protected void onPostExecute(String result) {

								super.onPostExecute(result);
								if (result.equalsIgnoreCase("ok")) {

									hideProgressDialog();
									etname.setText("");
									etphone.setText("");
									Intent i=new Intent(UserDetails.this,MainActivity.class);
									startActivity(i);
								} else {
									hideProgressDialog();
									Toast.makeText(UserDetails.this, result, Toast.LENGTH_LONG).show();
								}
							}

						}.execute();
				}
		} catch (Exception e) {
			Log.e("Error connection", "" + e);
		}

	}

	/**
	 * Posts the dismiss to the UI thread and ignores any Throwable from it, so hiding the dialog
	 * never propagates an error to the caller.
	 */
	public void hideProgressDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (progress.isShowing()) {
						progress.dismiss();
					}
				} catch (Throwable t) {
				}
			}
		});
	}
}
