/*
 * Binds a list of received gift bags into RecyclerView rows, each showing the bag name, its code
 * behind a "礼包码：" label, a copy button and a divider. The list is kept by reference as passed in,
 * so the caller changes it and then notifies the adapter. Tapping copy hands that row's bean to
 * the GiftCopyListener given at construction, which decides what copying does. Layouts and view
 * ids are looked up by name through AppUtils.getResourceId.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultGiftBagBody;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

/**
 * 已领取礼包列表
 *
 */
public class GetedGiftAdapter extends RecyclerView.Adapter<GetedGiftAdapter.CuViewHolder> {
    private Context mContext;//内容上下文
    private List<ResultGiftBagBody.ReceivedListBean> mList;
    /**
     * Receives the bean of the row whose copy button was tapped; it is invoked from a click
     * handler, so it runs on the main thread.
     */
    private GiftCopyListener listener;
    public interface GiftCopyListener{
        void onCopy(ResultGiftBagBody.ReceivedListBean bean);
    }

    public GetedGiftAdapter(Context context, List<ResultGiftBagBody.ReceivedListBean> list, GiftCopyListener listener) {
        super();
        mContext = context;
        this.listener = listener;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size on every call, so the list must be
        // non-null.
        return mList.size();
    }


    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        ResultGiftBagBody.ReceivedListBean bean = mList.get(position);
        holder.txtGiftName.setText(bean.getGiftBagName());
        holder.txtCode.setText("礼包码："+bean.getGiftBagCode());
        // Only the last row hides its divider; with 3 items, position 2 gets INVISIBLE. The else
        // branch is needed because a recycled holder may have been the last row before.
        if (mList.size()-1==position){
            holder.vLine.setVisibility(View.INVISIBLE);
        }else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so a recycled button always reports the bean of its
        // current position, not an earlier one.
        holder.txtCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCopy(bean);
            }
        });

    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row take layout params from
        // the RecyclerView without being added to it twice.
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_gift_geted","layout"), parent, false);
        return new CuViewHolder(view);
    }
    class CuViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layItem;//整个条目
        private TextView txtCopy;//复制
        private TextView txtGiftName;//礼包名字
        private TextView txtCode;//礼包码
        private View vLine;
        public CuViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(AppUtils.getResourceId("layItem","id"));
            txtCopy = itemView.findViewById(AppUtils.getResourceId("txtCopy","id"));
            txtGiftName = itemView.findViewById(AppUtils.getResourceId("txtGiftName","id"));
            vLine = itemView.findViewById(AppUtils.getResourceId("vLine","id"));
            txtCode = itemView.findViewById(AppUtils.getResourceId("txtCode","id"));
        }
    }



}
