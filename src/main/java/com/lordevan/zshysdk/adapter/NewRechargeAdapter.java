/*
 * Lists limited-time currency packs, each row showing the bonus amount, the base amount and the
 * price, styled as selected or unselected from the bean's isSelect flag. Tapping a row only
 * reports its bean through the CurrencySelectListener given at construction. The adapter never
 * changes isSelect itself, so a row's look changes only after the caller updates the beans and has
 * the rows bound again. The list is stored by reference, as passed in.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultFlashSaleBody;
import com.lordevan.zshysdk.utils.AppUtils;

import java.util.List;

/**
 * 限时充值档位列表
 *
 */
public class NewRechargeAdapter extends RecyclerView.Adapter<NewRechargeAdapter.CuViewHolder> {
    private Context mContext;//内容上下文
    private List<ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean> mCurrencyList;
    private CurrencySelectListener listener;
    public interface CurrencySelectListener{
        /**
         * 获取选中的币
         */
        void onCurrencySelect(ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean bean);
    }
    public NewRechargeAdapter(Context context, List<ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean> list,CurrencySelectListener listener) {
        super();
        mContext = context;
        mCurrencyList = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
       // The row count follows the list's current size, so the list must be non-null.
       return mCurrencyList.size();
    }


    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {
        final ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean bean = mCurrencyList.get(position);
        // Appending "" makes setText receive a String; if these getters return int, a bare int
        // would be taken as a string resource id instead.
        holder.txtSendMei.setText(bean.getGiftCurrencyNum()+"");
        holder.txtMei.setText(bean.getCurrencyNum()+"");
        // A money of 6 shows "售价6元".
        holder.txtNewBottom.setText("售价"+bean.getMoney()+"元");

        // isSelect 0 gets the unselected style and any other value gets the selected one. Each
        // branch sets the same five properties, so a recycled holder never keeps the previous
        // row's style.
        if (bean.getIsSelect() == 0){
            holder.txtSendTitle1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333","color")));
            holder.txtSendTitle2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333","color")));
            holder.txtSendMei.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333","color")));
                holder.txtNewBottom.setBackgroundResource(AppUtils.getResourceId("icon_item_bi_check", "mipmap"));
            holder.txtNewBottom.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c","color")));
            holder.layItem.setBackgroundResource(AppUtils.getResourceId("bg_item_xianshi_check","drawable"));

         }else {
        //选中的样式
            holder.txtSendTitle1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c","color")));
            holder.txtSendTitle2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c","color")));
            holder.txtSendMei.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c","color")));
                holder.txtNewBottom.setBackgroundResource(AppUtils.getResourceId("icon_item_bi_checked", "mipmap"));

             holder.txtNewBottom.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
             holder.layItem.setBackgroundResource(AppUtils.getResourceId("bg_item_xianshi_checked","drawable"));
         }

        // The listener is set on each bind so the recycled row reports its current bean; the
        // selection itself is left to the listener.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCurrencySelect(bean);
            }
        });
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView supplies the row's layout params.
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_new_hand_time","layout"),null);
        return new CuViewHolder(view);
    }

    /**
     * Views are looked up once per holder by resource name; txtMei's color is never changed by
     * binding, so it keeps the layout's color in both styles.
     */
    class CuViewHolder extends RecyclerView.ViewHolder{
        private TextView txtSendTitle1;//赠送
        private TextView txtSendTitle2;//赠送
        private TextView txtSendMei;//美币数
        private TextView txtMei;//币数
        private TextView txtNewBottom;//售价
        private RelativeLayout layItem;
        public CuViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(AppUtils.getResourceId("layItem","id"));
            txtSendTitle1 = itemView.findViewById(AppUtils.getResourceId("txtSendTitle1","id"));
            txtSendTitle2 = itemView.findViewById(AppUtils.getResourceId("txtSendTitle2","id"));
            txtSendMei = itemView.findViewById(AppUtils.getResourceId("txtSendMei","id"));
            txtNewBottom = itemView.findViewById(AppUtils.getResourceId("txtNewBottom","id"));
            txtMei = itemView.findViewById(AppUtils.getResourceId("txtMei","id"));
        }
    }



}
