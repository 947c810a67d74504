/*
 * Masks password fields by wrapping the text in a sequence of the same length in which every
 * character reads as '•', so the field shows one bullet per typed character.
 */
package com.lordevan.zshysdk.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    private class AsteriskCharSequence implements CharSequence {
        private CharSequence text;

        public AsteriskCharSequence(CharSequence source) {
            text = source;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return text.subSequence(start, end);
        }

        @Override
        public char charAt(int index) {
            // Every index returns the same glyph, while length() still comes from the source, so
            // cursor and selection positions line up with the real text.
            return '•';
        }
    }
}
