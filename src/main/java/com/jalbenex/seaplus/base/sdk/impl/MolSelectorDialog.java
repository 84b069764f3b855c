/*
 * Shows the given strings in a white list inside a MolDialog. Tapping a row closes the dialog
 * first, then passes the tap on unchanged to the caller's listener.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A list to choose from: a tap closes the dialog and hands the position on.
 */
public class MolSelectorDialog extends MolDialog {

	public MolSelectorDialog(Context pContext, ArrayList<String> pItems, final AdapterView.OnItemClickListener pOnItemClickListener) {
		super(pContext);
		ListView listView = new ListView(pContext);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(pContext, android.R.layout.simple_list_item_1, pItems));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId) {
				// A plain dismiss, not a cancel, so making a choice is not treated as cancelling.
				dismiss(false);
				pOnItemClickListener.onItemClick(pParent, pView, pPosition, pId);
			}
		});
		setContentView(listView);
	}
}
