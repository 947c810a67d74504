/*
 * Shows a fixed list of two rows from the item_more_welfare layout with no data bound:
 * getItemCount returns 2 and onBindViewHolder leaves each row as the layout defines it.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class MoreWelfareAdapter extends RecyclerView.Adapter<MoreWelfareAdapter.CuViewHolder> {
    private Context mContext;//内容上下文

    public MoreWelfareAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_more_welfare","layout"),null);
        return new CuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is constant, so refreshing the adapter never adds or removes rows.
        return 2;
    }
    class CuViewHolder extends RecyclerView.ViewHolder{
        private TextView txtMoney;//充值的替身
        public CuViewHolder(View itemView) {
            super(itemView);
            // txtMoney is looked up once here and is not written to by onBindViewHolder.
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney","id"));
        }
    }
}
