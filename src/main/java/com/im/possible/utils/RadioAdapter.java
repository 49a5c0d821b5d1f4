/*
 * Serves rows for a list of radio stations and caches each row view on its RadioEntity. The
 * constructor inflates a row for any entity that lacks one and sets its favourite icon. getView
 * then returns that cached row, and creates one lazily when it is missing.
 */
package com.im.possible.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.possible.beans.RadioEntity;
import com.im.possible.radiobollywood.R;

import java.util.List;

public class RadioAdapter extends BaseAdapter {

	private List<RadioEntity> radioList;

	private final LayoutInflater inflater;

	public RadioAdapter(Context ctx, List<RadioEntity> list) {
		inflater = LayoutInflater.from(ctx);
		radioList = list;
		for (RadioEntity radio : radioList) {
			if (radio.getRowView() == null) {
				createRow(radio);
			}
			ImageView image = (ImageView) radio.getRowView().findViewById(
					R.id.favIcon);
			// A user favourite takes priority over a plain favourite. An entry that is neither
			// keeps whatever icon its row already shows.
			if (radio.isUserFavourite()) {
				image.setImageResource(R.drawable.fav_user_radio);
			} else if (radio.isFavourite()) {
				image.setImageResource(R.drawable.fav_radio);
			}
		}
	}

	private void createRow(RadioEntity radio) {
		View row = inflater.inflate(R.layout.layout_radiolist, null);
		TextView title = (TextView) row.findViewById(R.id.title);
		title.setText(radio.getTitle());
		radio.setRowView(row);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so the same entity always gets back its own View. A row created
		// here (for example, after setRadioList) gets no favourite icon.
		View row = radioList.get(position).getRowView();
		if (row == null) {
			createRow(radioList.get(position));
			row = radioList.get(position).getRowView();
		}
		return row;
	}

	@Override
	public int getCount() {
		return radioList.size();
	}

	@Override
	public Object getItem(int index) {
		return radioList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position serves as the id, so ids shift when the list changes.
		return index;
	}

	public List<RadioEntity> getRadioList() {
		return radioList;
	}

	public void setRadioList(List<RadioEntity> list) {
		this.radioList = list;
	}

}
