/*
 * Rejects a whole insertion when any inserted char is a surrogate or an OTHER_SYMBOL: returning an
 * empty string drops it and null keeps it unchanged, so pasting "ab" followed by a surrogate-pair
 * emoji inserts nothing.
 */
package com.torsavel.uini.Activity.publish.bean;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiExcludeFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for(int i = start; i < end; i++){
            int type = Character.getType(source.charAt(i));
            if(type == Character.SURROGATE || type == Character.OTHER_SYMBOL){
                return "";
            }
        }
        return null;
    }
}
