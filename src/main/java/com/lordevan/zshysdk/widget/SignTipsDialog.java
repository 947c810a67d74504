/*
 * Displays the user's sign-in level: the total level count in a text view and a SignSeekBar2 set
 * up through its config builder. Both counts come in through the constructor and are read only in
 * onCreate. onCreate inflates the layout by resource name, makes the upgrade text a plain close
 * button, and applies every bar setting before build().
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;

/**
 * Shows the sign-in level progress on a SignSeekBar2 ranging from 1 to allLevel with the thumb at
 * nowLevel.
 */
public class SignTipsDialog extends Dialog {
    private Activity mContext;
    private TextView txtLevel;
    private TextView txtGoUpGrade;
    private SignSeekBar2 mSingSeekBar;
    /**
     * The zero defaults are always replaced by the constructor. allLevel becomes both the bar
     * maximum and the text in txtLevel.
     */
    private int allLevel = 0;
    private int nowLevel = 0;

    public SignTipsDialog(Activity context, int allLevel, int nowLevel) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        this.mContext = context;
        this.allLevel = allLevel;
        this.nowLevel = nowLevel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_sign_tips", "layout"));
        this.txtLevel = findViewById(AppUtils.getResourceId("txtLevel", "id"));
        this.txtGoUpGrade = findViewById(AppUtils.getResourceId("txtGoUpGrade", "id"));
        this.mSingSeekBar = findViewById(AppUtils.getResourceId("mSingSeekBar", "id"));

        // The upgrade text only closes the dialog; no callback reaches the caller.
        txtGoUpGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Appending an empty string turns the int into text, because setText(int) would treat the
        // number as a string resource id.
        txtLevel.setText(allLevel + "");
        // Seek bar spans levels 1..allLevel and starts at the current level
        SignSeekBarConfigBuilder builder = mSingSeekBar.getConfigBuilder();
        // Example: allLevel 7 and nowLevel 3 give a bar from 1 to 7 with the thumb at 3.
        builder.min(1);
        builder.max(allLevel);
        builder.progress(nowLevel);
        builder.trackSize(6);
        builder.secondTrackSize(6);
        builder.thumbRadius(3);
        builder.showSectionText(true);
        builder.showSectionMark();
        builder.sectionTextSize(10);
        builder.thumbTextSize(16);
        builder.animDuration(60);
        // The bubble size is read from a dimension resource through AppUtils and cast to int, so
        // any fraction of a pixel is dropped.
        builder.bubbleSize((int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_74", "dimen")));
        // Each color id is looked up by resource name and then turned into a color value by
        // ContextCompat.getColor against the dialog's context.
        builder.trackColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_F1D8C6", "color")));
        builder.secondTrackColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_FFA155", "color")));
        builder.thumbColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_FFA155", "color")));
        builder.sectionTextColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_FFA155", "color")));
        builder.thumbTextColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_FFA155", "color")));
        // The bubble takes the bar's orange, so its white text shows.
        builder.bubbleColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_FFA155", "color")));
        builder.bubbleTextColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("white", "color")));
        builder.bubbleTextSize(9);
        // build() comes after every setter, so it sees the complete configuration.
        builder.build();
    }

}
