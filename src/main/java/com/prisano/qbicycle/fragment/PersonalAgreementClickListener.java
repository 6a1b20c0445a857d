/*
 * Opens the agreement screen when the bound view is clicked, passing the owning fragment's xy
 * value as the "Agreement" extra.
 */
package com.prisano.qbicycle.fragment;

import android.content.Intent;
import android.view.View;

import com.prisano.qbicycle.activity.AgreementActivity;

class PersonalAgreementClickListener implements android.view.View.OnClickListener
{
	final PersonalFragment owner;
	PersonalAgreementClickListener(PersonalFragment personalfragment)
	{
		owner = personalfragment;
	}
	public void onClick(View view)
	{
		Intent intent = new Intent(owner.getActivity(), AgreementActivity.class);
		// Read at click time, so the fragment's current xy is sent.
		intent.putExtra("Agreement", owner.xy);
		owner.getActivity().startActivity(intent);
	}
}
