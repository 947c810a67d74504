/*
 * Lists a red-pack wallet's balance changes, newest layout first as the list gives them. Each row
 * shows the formatted time, then either an income line or a withdrawal line with its sign and
 * amount in 元. Withdrawal rows map the status code to a label and, for the negative codes, add the
 * server's reason.
 */
package com.lordevan.zshysdk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultUserWithDrawBody;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DateUtils;

import java.util.List;

/**
 * Balance changes of a red-pack wallet. change_type 1 is money coming in, any other type a
 * withdrawal, shown with its withdraw_status and, when refused or failed, the server's reason.
 */
public class CashDetailsAdapter extends RecyclerView.Adapter<CashDetailsAdapter.CuViewHolder> {
    private Activity mContext;
    private List<ResultUserWithDrawBody.ChangeList> mList;

    public CashDetailsAdapter(Activity context, List<ResultUserWithDrawBody.ChangeList> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        ResultUserWithDrawBody.ChangeList bean = mList.get(position);
        // change_time is turned into text by DateUtils.formatTime; the time is set before the
        // branch, so both kinds of row show it.
        holder.txtTime.setText(DateUtils.formatTime(bean.getChange_time()));
        // Income rows stop here; every view they use has been set, so a recycled withdrawal row
        // keeps nothing stale.
        if (bean.getChange_type() == 1) {
            holder.txtTitle.setText("红包收入");
            holder.txtMoney.setText("+" + bean.getChange_money() + "元");
            holder.txtStatus.setText("已到账");
            return;
        }
        holder.txtTitle.setText("提现");
        holder.txtMoney.setText("-" + bean.getChange_money() + "元");
        // The withdrawal statuses are the ones SignDetailsAdapter lists.
        String status = "";
        if (bean.getWithdraw_status() == 3) {
            status = "提现成功";
        } else if (bean.getWithdraw_status() == 4) {
            status = "待审核";
        } else if (bean.getWithdraw_status() == -2) {
            status = "审核拒绝";
        } else if (bean.getWithdraw_status() == -3) {
            status = "提现失败";
        }
        // Only the negative codes take a reason. For example, status -2 with error_msg "limit"
        // shows "审核拒绝：limit", while status 3 never shows one.
        if (bean.getWithdraw_status() < 0 && !TextUtils.isEmpty(bean.getError_msg())) {
            status += "：" + bean.getError_msg();
        }
        holder.txtStatus.setText(status);
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_cash_details", "layout"), parent, false);
        return new CuViewHolder(view);
    }

    class CuViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;//收入或提现
        private TextView txtMoney;//金额
        private TextView txtTime;//时间
        private TextView txtStatus;//状态

        public CuViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(AppUtils.getResourceId("txtTitle", "id"));
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney", "id"));
            txtTime = itemView.findViewById(AppUtils.getResourceId("txtTime", "id"));
            txtStatus = itemView.findViewById(AppUtils.getResourceId("txtStatus", "id"));
        }
    }
}
