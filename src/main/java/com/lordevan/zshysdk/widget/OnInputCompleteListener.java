package com.lordevan.zshysdk.widget;

/**
 * Called by SplitEditTextView once every box holds a digit.
 */
public interface OnInputCompleteListener {
    /**
     * code is the whole text, six characters long. It is called again on every later change that
     * leaves six.
     */
    void onInputComplete(String code);
}
