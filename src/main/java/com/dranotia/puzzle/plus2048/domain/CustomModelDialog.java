/*
 * Dialog listing the entries of ModelListViewAdapter, with the stored mode position highlighted. A
 * tap saves the position under MODE_FLAG when it is a board size, passes the entry's first element
 * as text to the ClickListener, refreshes the list and closes the dialog.
 */
package com.dranotia.puzzle.plus2048.domain;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotia.puzzle.plus2048.R;
import com.dranotia.puzzle.plus2048.listener.ClickListener;
import com.dranotia.puzzle.plus2048.view.ModelListViewAdapter;

public class CustomModelDialog extends Dialog implements OnItemClickListener {

  private ModelListViewAdapter modelAdapter;
  private Context context;
  private ListView modelListView;
  private TextView textView;
  private int layout;
  private ClickListener clickListener;

  public CustomModelDialog(Context context, int id, int layout, ClickListener clickListener) {
    super(context, id);
    this.context = context;
    this.layout = layout;
    this.clickListener = clickListener;
  }

  public CustomModelDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layout);
    // The stored position falls back to DEFAULT_MODE_INDEX, which is 1 (4 x 4).
    int index = ShareFileUtils.getInt(Constants.MODE_FLAG, Constants.DEFAULT_MODE_INDEX);
    modelAdapter = new ModelListViewAdapter(context, index);
    modelListView = findViewById(R.id.model_list_id);
    textView = findViewById(R.id.list_text_id);
    textView.setVisibility(View.GONE);
    modelListView.setAdapter(modelAdapter);
    modelListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    modelListView.setOnItemClickListener(this);
    // Scrolls to the stored position only when the adapter has that many rows.
    if (modelAdapter.getCount() > index) {
      modelListView.setSelection(index);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    int index = ShareFileUtils.getInt(Constants.MODE_FLAG, Constants.DEFAULT_MODE_INDEX);
    // Position 6 ("Rate us") is above MODEL_INDEX, so it never replaces the stored board size;
    // tapping the current position writes nothing.
    if (index != position && position <= Constants.MODEL_INDEX) {
      ShareFileUtils.setInt(Constants.MODE_FLAG, position);
      modelAdapter.curPosition = position;
    }
    Object[] info = (Object[]) modelAdapter.getItem(position);
    if (info != null) {
      // For position 2, info is {5, "5 x 5"}, so the listener receives "5"; for position 6 it
      // receives "9".
      int num = (int) info[0];
      clickListener.getCallResult(num + "");
    }
    // Redraws rows so the highlight follows the updated curPosition.
    modelAdapter.notifyDataSetChanged();
    dismiss();
  }
}
