/*
 * Shows the withdrawal amounts as selectable cells, each a single text view styled checked or
 * unchecked from the item's check flag. The adapter leaves selection to its listener: a tap passes
 * the item, and the listener is expected to set the check flags on the shared list and refresh it.
 */
package com.lordevan.zshysdk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.CashItem;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

/**
 * Withdrawal amounts to pick from; the checked one is drawn selected. A tap passes the item to
 * the listener, which checks it and refreshes the list.
 */
public class CashOutMoneyAdapter extends RecyclerView.Adapter<CashOutMoneyAdapter.CuViewHolder> {
    private Activity mContext;
    private List<CashItem> mList;
    private OnMoneySelectListener listener;

    public interface OnMoneySelectListener {
        void onMoneySelected(CashItem item);
    }

    public CashOutMoneyAdapter(Activity context, List<CashItem> list, OnMoneySelectListener listener) {
        mContext = context;
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        // Final so the click listener made below captures the item bound to this cell at this
        // bind.
        final CashItem item = mList.get(position);
        // The amount is shown as the item's money followed by 元.
        holder.txtMoney.setText(item.getMoney() + "元");
        // Both branches set the same properties, so recycled cells never keep the old style.
        if (item.isCheck()) {
            // The checked style: the chosen background with color_ff592c text.
            holder.txtMoney.setBackgroundResource(AppUtils.getResourceId("bg_choosed_cashout_type", "drawable"));
            holder.txtMoney.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
        } else {
            holder.txtMoney.setBackgroundResource(AppUtils.getResourceId("bg_choose_cashout_type", "drawable"));
            holder.txtMoney.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
        }
        // The text view fills the whole cell, so the listener is set on it; it is reset on each
        // bind so a recycled cell passes its current item.
        holder.txtMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoneySelected(item);
            }
        });
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_cash_money", "layout"), parent, false);
        return new CuViewHolder(view);
    }

    class CuViewHolder extends RecyclerView.ViewHolder {
        private TextView txtMoney;//金额

        public CuViewHolder(View itemView) {
            super(itemView);
            txtMoney = itemView.findViewById(AppUtils.getResourceId("txtMoney", "id"));
        }
    }
}
