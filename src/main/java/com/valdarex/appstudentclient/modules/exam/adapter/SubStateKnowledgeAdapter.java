/*
 * Lists weak knowledge points under two fixed rows: a header at position 0 and an instruction at
 * position 1, then one Weak item per row from position 2 on. getItemViewType maps positions to the
 * three view types, and onCreateViewHolder inflates the matching layout. Only detail rows are
 * bound, with the list index offset by two, and the last detail row gets a rounded bottom
 * background and a bottom margin.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Weak;

import java.util.ArrayList;

public class SubStateKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * The view types are final fields with constant initializers, which makes them constants that
   * the switch in onCreateViewHolder can use as case labels.
   */
  private final int headerViewType = 0;
  private final int instructionViewType = 1;
  private final int detailViewType = 2;

  private ArrayList<Weak> weakKnowledges;

  private Context context;

  private final int instructionPosition = 1;

  public SubStateKnowledgeAdapter(Context context, ArrayList<Weak> weakKnowledges) {
    this.context = context;
    this.weakKnowledges = weakKnowledges;

  }

  @Override public int getItemCount() {
    // The two fixed rows are always counted, so a null or empty list still shows the header and
    // the instruction.
    return (weakKnowledges == null? 0 : weakKnowledges.size()) + 2 ;
  }

  @Override public int getItemViewType(int position) {
    if (position == 0) {//如果是第一行
      return headerViewType;
    } else if (position == instructionPosition) {
      return instructionViewType;
    } else{
      return detailViewType;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    RecyclerView.ViewHolder holder;

    switch (viewType) {
      case headerViewType:
        holder = new HeaderViewHolder(inflater.inflate(R.layout.item_state_knowledge_header, parent,
            false));
        break;
      case instructionViewType:
        holder = new InstructionViewHolder(
            inflater.inflate(R.layout.item_state_knowledge_instruction, parent,
                false));
        break;
      case detailViewType:
        holder = new KnowledgeDetailViewHolder(inflater.inflate(R.layout.item_state_knowledge_detail, parent,
                false));
        break;
      default:
        holder = null;
    }
    return holder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof KnowledgeDetailViewHolder) {
      KnowledgeDetailViewHolder viewholder = (KnowledgeDetailViewHolder) holder;
      // Detail rows start at position 2, so position 2 binds weakKnowledges.get(0).
      viewholder.bind(weakKnowledges.get(position-2),position);
    }
  }

  private final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  private final class InstructionViewHolder extends RecyclerView.ViewHolder {
    public InstructionViewHolder(View itemView) {
      super(itemView);
    }
  }

  protected final class KnowledgeDetailViewHolder extends RecyclerView.ViewHolder {
    private TextView knowledgeNameText;
    private ProgressBar masteryProgress;
    private RelativeLayout detailContainer;
    private TextView changeResultText;

    public KnowledgeDetailViewHolder(View itemView) {
      super(itemView);

      detailContainer = (RelativeLayout)itemView.findViewById(R.id.detail_container);
      knowledgeNameText = (TextView)itemView.findViewById(R.id.knowledge_name);
      masteryProgress = (ProgressBar)itemView.findViewById(R.id.pb_new_master);
      changeResultText = (TextView)itemView.findViewById(R.id.tv_changeResult);
    }

    public void bind(Weak knowledge,int position) {
      // The last adapter position is the last weak item: with 3 items the count is 5, and position
      // 4 gets the rounded bottom.
      if(position == getItemCount() - 1){
        detailContainer.setBackgroundResource(R.drawable.bg_white_bottom_radius_10);

        // The cast requires detailContainer's layout params to be RecyclerView.LayoutParams, which
        // holds when it sits directly in the RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)detailContainer.getLayoutParams();
        // 10dp converted to pixels for this screen's density.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
            context.getResources().getDisplayMetrics());
        params.bottomMargin = margin;
        detailContainer.setLayoutParams(params);

      }else{
        // A recycled holder may have been the last row before, so the background and the bottom
        // margin are reset here.
        detailContainer.setBackgroundColor(Color.WHITE);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)detailContainer.getLayoutParams();

        params.bottomMargin = 0;
        detailContainer.setLayoutParams(params);
      }

      this.knowledgeNameText.setText(knowledge.getKnowledgeName());

      // The rate is rounded to a whole percent: 0.456 becomes 45.6 and is shown as 46%, and the
      // progress bar is set to 47.
      int rate = Math.round(knowledge.getCurRate() * 100f);
      changeResultText.setText(rate + "%");
      masteryProgress.setProgress(rate + 1);
    }
  }

}
