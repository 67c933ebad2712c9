/*
 * Dialog showing the rank values held by FunctionManager in a single-choice list. When the list
 * has entries the text view is hidden and the list filled; when it is empty the list is hidden and
 * the text view stays visible.
 */
package com.dranotia.puzzle.plus2048.domain;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotia.puzzle.plus2048.R;
import com.dranotia.puzzle.plus2048.manager.FunctionManager;
import com.dranotia.puzzle.plus2048.view.RankListViewAdapter;

import java.util.List;

public class CustomRankDialog extends Dialog {

  private RankListViewAdapter rankAdapter;
  private Context context;
  private ListView rankListView;
  private TextView textView;
  private int layout;

  public CustomRankDialog(Context context, int id, int layout) {
    super(context, id);
    this.context = context;
    this.layout = layout;
  }

  public CustomRankDialog(Context context) {
    super(context);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layout);
    // Uses the same view ids as the mode dialog, so both dialogs can share one layout.
    rankListView = findViewById(R.id.model_list_id);
    textView = findViewById(R.id.list_text_id);
    List<Long> list = FunctionManager.getInstance().getRankValueList();
    // An empty list never builds an adapter, so rankAdapter stays null.
    if (list.size() > 0) {
      textView.setVisibility(View.GONE);
      rankAdapter = new RankListViewAdapter(context, FunctionManager.getInstance().getRankValueList());
      rankListView.setAdapter(rankAdapter);
      rankListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    } else {
      rankListView.setVisibility(View.GONE);
    }

  }

}
