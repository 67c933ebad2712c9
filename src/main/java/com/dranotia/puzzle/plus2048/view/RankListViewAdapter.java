/*
 * Supplies rank rows to a list view, one row per score in the given list, showing its 1-based
 * position and its value. Row views are inflated once and reused through a ViewHolder stored as
 * the view's tag.
 */
package com.dranotia.puzzle.plus2048.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranotia.puzzle.plus2048.R;

import java.util.List;

@SuppressLint({ "NewApi", "UseSparseArrays" })
public class RankListViewAdapter extends BaseAdapter {

	Context mContext;
	public ViewHolder mHolder;
	private List<Long> rankValueList;

	public RankListViewAdapter(Context context, List<Long> rankValueList) {
		this.mContext = context;
		this.rankValueList=rankValueList;
	}

	@Override
	public int getCount() {
		return rankValueList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankValueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rank_adapter, null);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		if (mHolder != null) {
			// Position 0 is shown as rank 1; concatenating with an empty string turns both numbers
			// into text for setText.
			mHolder.tId.setText(position + 1 + "");
			mHolder.tText.setText(""+rankValueList.get(position));
		}
		return convertView;
	}

	public static class ViewHolder {

		TextView tId, tText;

		/**
		 * The index and score text views are looked up once per inflated row, so reused rows skip
		 * repeated lookups.
		 */
		public ViewHolder(View v) {
			tId = v.findViewById(R.id.rank_index);
			tText = v.findViewById(R.id.rank_content);
		}
	}
}
