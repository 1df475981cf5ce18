package com.quavitec.nmvotersearchengine;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows VoterBean items using the simplerow1 layout. Resource id 0 is passed because getView
 * inflates the row itself.
 */
public class VoterAdapter extends ArrayAdapter<VoterBean> {

	public VoterAdapter(Context context, ArrayList<VoterBean> voters) {
		super(context, 0, voters);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		try 
		{
		VoterBean voter = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			// Inflates only when no recycled view is given. A recycled row keeps its old views,
			// and all nine fields are overwritten below.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.simplerow1, parent, false);
		}
		// Lookup view for data population
		TextView tveName = (TextView) convertView.findViewById(R.id.txtnme);
		TextView tvmName = (TextView) convertView.findViewById(R.id.txtnmm);
		TextView tvconst = (TextView) convertView.findViewById(R.id.txtconst);
		TextView tvpart = (TextView) convertView.findViewById(R.id.txtpart);
		TextView tvage = (TextView) convertView.findViewById(R.id.txtage);
		TextView tvsex = (TextView) convertView.findViewById(R.id.txtsex);
		TextView tveAdd = (TextView) convertView.findViewById(R.id.txteadd);
		TextView tvmadd = (TextView) convertView.findViewById(R.id.txtmadd);
		TextView tvcardno = (TextView) convertView.findViewById(R.id.txtcardno);
		// Populate the data into the template view using the data object
		tveName.setText(voter.ename);
		tvmName.setText(voter.mname);
		// VoterIDActivity fills constno with Ward_No and partno with WardSr_No, so these cells
		// show ward values.
		tvconst.setText(voter.constno);
		tvpart.setText(voter.partno);
		tvage.setText(voter.age);
		tvsex.setText(voter.sex);
		tveAdd.setText(voter.eadd);
		tvmadd.setText(voter.madd);
		tvcardno.setText(voter.cardno);
		} catch (Exception e) {
		// On any exception the row is returned as it stands; if convertView was null and inflation
		// failed, null is returned.
		Log.e("Error in userad", e.getMessage());
		 }
		// Return the completed view to render on screen
		return convertView;
	}

}
