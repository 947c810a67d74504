package com.lordevan.zshysdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

/**
 * Saved accounts in the switch-account popup; tapping a row picks the account, its delete icon
 * asks to remove it. The caller changes the list and refreshes it.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.CuViewHolder> {
    /**
     * The list is the caller's own, so removals made there show after the caller refreshes.
     */
    private List<AccountInfo> mList;
    private OnAccountActionListener listener;

    public interface OnAccountActionListener {
        void onClearAccount(int pos);

        void onAccountClick(int pos);
    }

    public AccountAdapter(List<AccountInfo> list, OnAccountActionListener listener) {
        this.mList = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final CuViewHolder holder, int position) {
        holder.txtAccount.setText(mList.get(position).getAccount());
        // The position is read at click time, so it stays right after rows are removed.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal is still
                // pending, so listeners get that value too.
                listener.onAccountClick(holder.getAdapterPosition());
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete icon only reports the position; removing the row is up to the
                // listener.
                listener.onClearAccount(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No Context is passed in, so the row is inflated from the list's own.
        View view = LayoutInflater.from(parent.getContext()).inflate(AppUtils.getResourceId("item_account", "layout"), parent, false);
        return new CuViewHolder(view);
    }

    class CuViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layItem;//整个条目
        private TextView txtAccount;//账号
        private ImageView imgDelete;//删除

        public CuViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(AppUtils.getResourceId("layItem", "id"));
            txtAccount = itemView.findViewById(AppUtils.getResourceId("txtAccount", "id"));
            imgDelete = itemView.findViewById(AppUtils.getResourceId("imgDelete", "id"));
        }
    }
}
