/*
 * Shows a list of LanguageModel rows, each with its display name and a check icon that is visible
 * only when the model is marked chosen. A tap on a row reports its position to the OnLanguageClick
 * listener, which must be set before the first tap. setLanguageModels only swaps the list, so the
 * caller has to request a redraw afterwards.
 */
package com.zenmebex.swiftfinder.component.language;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.swiftfinder.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder>{

    private List<LanguageModel> languageModels;
    private OnLanguageClick mListener;

    public LanguageAdapter(List<LanguageModel> languageModels){
        this.languageModels = languageModels;
    }

    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_language,parent,false));
    }

    @Override
    public void onBindViewHolder(LanguageAdapter.ViewHolder holder, int position) {
        holder.tvlanguage.setText(languageModels.get(position).getLanguage());
        // The lambda captures the position at bind time, so the listener gets the index the row
        // had when it was last bound.
        holder.rlRoot.setOnClickListener((v)->mListener.onLanguageClick(position));
        // GONE rather than INVISIBLE, so unchosen rows keep no space for the icon.
        holder.ivChoosed.setVisibility(languageModels.get(position).isChoose()?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        // The count follows the list, so an empty list shows no rows.
        return languageModels.size();
    }

    public void setLanguageModels(List<LanguageModel> languageModels) {
        this.languageModels = languageModels;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_language)
        TextView tvlanguage;
        @BindView(R.id.iv_is_choose)
        ImageView ivChoosed;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public void setOnLanguageClickListener(OnLanguageClick listener){
        this.mListener = listener;
    }

    public interface OnLanguageClick{
        void onLanguageClick(int position);
    }
}
