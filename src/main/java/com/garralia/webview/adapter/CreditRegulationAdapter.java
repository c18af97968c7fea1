/*
 * Backs a list widget with CreditRegulationModel entries, one item2 row per entry. getView
 * inflates a row only when no recycled view is passed in and caches its question and answer
 * TextViews in a QaViewHolder stored as the view's tag. Item ids are simply positions.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.CreditRegulationModel;

import java.util.List;

public class CreditRegulationAdapter extends BaseAdapter {

    private List<CreditRegulationModel> advertIsements;
    private Context context;

    public CreditRegulationAdapter(List<CreditRegulationModel> advertIsements, Context context) {
        this.advertIsements = advertIsements;
        this.context = context;
    }

    @Override
    public int getCount() {
        return advertIsements.size();
    }

    @Override
    public Object getItem(int i) {
        return advertIsements.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {


        // A null convertView means there is nothing to reuse, so a new row is inflated; otherwise
        // the recycled view is returned as it is.
        if (convertView == null){
            QaViewHolder qaViewHolder = new QaViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item2, null);
            qaViewHolder.question = (TextView) convertView.findViewById(R.id.question_item2);
            qaViewHolder.answer = (TextView) convertView.findViewById(R.id.answer_item2);
            convertView.setTag(qaViewHolder);
        } else {

            QaViewHolder qaViewHolder = (QaViewHolder) convertView.getTag();
        }

        return convertView;
    }

    static class QaViewHolder {

        TextView question;

        TextView answer;
    }
}
