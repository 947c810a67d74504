/*
 * Shows sign-in log entries, each with the change amount, running total, formatted sign-in time
 * and a label chosen from the entry's status. Rows whose status has no label have their content
 * hidden rather than removed, so they still count in getItemCount.
 */
package com.lordevan.zshysdk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultSignLogBody;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DateUtils;

import java.util.List;

public class SignDetailsAdapter extends RecyclerView.Adapter<SignDetailsAdapter.CuViewHolder> {
    private Activity mContext;
    /**
     * Held by reference; the adapter never changes it, and rows follow it only after the caller
     * notifies the adapter.
     */
    private List<ResultSignLogBody.SignLogBean> mList;

    public SignDetailsAdapter(Activity context, List<ResultSignLogBody.SignLogBean> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        ResultSignLogBody.SignLogBean bean = mList.get(position);
        // Amounts are concatenated as given, e.g. changeMoney 0.5 and amount 12.5 give "+0.5元" and
        // "总额12.5元".
        holder.txtMoney.setText("+" + bean.getChangeMoney() + "元");
        holder.txtAllMoney.setText("总额" + bean.getAmount() + "元");
        holder.txtTime.setText(DateUtils.formatTime(bean.getSignInTime()));
        // Reset to VISIBLE first because holders are recycled; without it, content hidden for an
        // unlabelled status would stay hidden when the holder is reused.
        holder.mItemView.setVisibility(View.VISIBLE);
        // Only statuses 3, 4, 6, -2 and -3 get a label; any other value reaches the else branch.
        if (bean.getStatus() == 3) {
            holder.txtStatus.setText("提现成功");
        } else if (bean.getStatus() == 4) {
            holder.txtStatus.setText("待审核");
        } else if (bean.getStatus() == 6) {
            holder.txtStatus.setText("签到成功");
        } else if (bean.getStatus() == -2) {
            holder.txtStatus.setText("审核拒绝");
        } else if (bean.getStatus() == -3) {
            holder.txtStatus.setText("提现失败");
        }else{
            // Only mItemView is hidden; the entry remains one of the adapter's items.
            holder.mItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the activity's inflater with no parent; RecyclerView attaches the row itself.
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
