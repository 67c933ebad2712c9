/*
 * Supplies one text row per entry of Constants.modelMap, looked up by position, and highlights the
 * row at curPosition.
 */
package com.dranotia.puzzle.plus2048.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranotia.puzzle.plus2048.R;
import com.dranotia.puzzle.plus2048.domain.Constants;

/**
 * The rows of Constants.modelMap in its order; the row at curPosition stands out.
 */
public class ModelListViewAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Set from outside. Rows show a new value only when getView runs for them again.
	 */
	public int curPosition;

	public ModelListViewAdapter(Context context, int curPosition) {
		this.mContext = context;
		this.curPosition = curPosition;
	}

	@Override
	public int getCount() {
		return Constants.modelMap.size();
	}

	@Override
	public Object getItem(int position) {
		// Each entry is read as an Object[] whose second element is the row's text.
		return Constants.modelMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.model_adapter, null);
		}
		TextView text = (TextView) convertView;
		text.setText((String) ((Object[]) getItem(position))[1]);
		// The background is set on every call, not only for new rows, because a reused row may
		// still carry the highlight of the row it showed before.
		text.setBackgroundColor(position == curPosition ? Color.parseColor("#EDC53F") : Color.TRANSPARENT);
		return convertView;
	}
}
