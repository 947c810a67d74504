/*
 * Shows long-term sign-in log entries using the same row layout as SignDetailsAdapter, but the
 * label and amount come from the entry's type. Type 1 is a reward shown with a plus sign, types -1
 * and -2 show the amount as given, and any other type hides mItemView while the entry still counts
 * as an item.
 */
package com.lordevan.zshysdk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultLongSignLogBody;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DateUtils;

import java.util.List;

public class SignLongDetailsAdapter extends RecyclerView.Adapter<SignLongDetailsAdapter.CuViewHolder> {
    private Activity mContext;
    private List<ResultLongSignLogBody.SignLogBean> mList;

    public SignLongDetailsAdapter(Activity context, List<ResultLongSignLogBody.SignLogBean> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        ResultLongSignLogBody.SignLogBean bean = mList.get(position);
        // Total and time are set for every entry, including ones whose content is hidden below.
        holder.txtAllMoney.setText("总额" + bean.getAmount() + "元");
        holder.txtTime.setText(DateUtils.formatTime(bean.getChangeTime()));
        // Each labelled branch sets VISIBLE itself, since a recycled holder may carry GONE from an
        // unlisted type.
        if (bean.getType() == 1) {
            holder.txtStatus.setText("签到奖励");
            holder.mItemView.setVisibility(View.VISIBLE);
            // Only rewards get a "+" prefix, e.g. money 1 gives "+1元".
            holder.txtMoney.setText("+" + bean.getMoney() + "元");
        } else if (bean.getType() == -1) {
            holder.txtStatus.setText("未签到扣除");
            holder.mItemView.setVisibility(View.VISIBLE);
            // No sign is added, so the displayed sign is whatever money already carries.
            holder.txtMoney.setText(bean.getMoney() + "元");
        } else if (bean.getType() == -2) {
            holder.txtStatus.setText("超时失败");
            holder.mItemView.setVisibility(View.VISIBLE);
            holder.txtMoney.setText(bean.getMoney() + "元");
        } else {
            // Any type other than 1, -1 or -2 lands here; the text fields keep the previous values
            // of a recycled holder.
            holder.mItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares item_sign_details with SignDetailsAdapter, so both holders look up the same id
        // names.
        View convertView = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_sign_details", "layout"),
                null);
        return new CuViewHolder(convertView);
    }

    class CuViewHolder extends RecyclerView.ViewHolder {

        private TextView txtStatus;
        private TextView txtTime;
        private TextView txtMoney;
        private TextView txtAllMoney;
        private RelativeLayout mItemView;

        public CuViewHolder(View itemView) {
            super(itemView);
            txtStatus = itemView.findViewById(AppUtils.getResourceId("txtStatus", "id"));
            txtTime = itemView.findViewById(AppUtils.getResourceId("txtTime", "id"));
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney", "id"));
            txtAllMoney = itemView.findViewById(AppUtils.getResourceId("txtAllMoney", "id"));
            mItemView = itemView.findViewById(AppUtils.getResourceId("mItemView", "id"));
        }
    }
}
