/*
 * Always shows exactly one row inflated from a fixed layout. Binding sets nothing, so the row
 * shows whatever the layout itself contains.
 */
package com.lordevan.zshysdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

public class PlatformBiAdapter extends RecyclerView.Adapter<PlatformBiAdapter.CuViewHolder> {

    private Context mContext;

    public PlatformBiAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public CuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(AppUtils.getResourceId("item_platefrombi", "layout"),null);
        return new CuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed at one, whatever the data, since the adapter takes no list.
        return 1;
    }

    /**
     * Left empty: the single row is never filled from data.
     */
    @Override
    public void onBindViewHolder(CuViewHolder holder, int position) {

    }


    class CuViewHolder extends RecyclerView.ViewHolder {
        private TextView txtContent;

        public CuViewHolder(View view) {
            super(view);
            txtContent = view.findViewById(AppUtils.getResourceId("txtContent", "id"));
        }
    }
}
