/*
 * Restricts an edit field to a decimal number. It splices the incoming text into the current text
 * at dstart..dend and checks the result against a pattern. Returning null accepts the edit,
 * returning "" drops an insertion, and when a deletion would leave invalid text the removed span
 * is returned so it stays in place.
 */
package com.obletix.sanshi.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    Pattern pattern;

    public DecimalInputFilter(int intDigits, int floatDigits) {
        // With intDigits 3 and floatDigits 2, "12.34" or "." is accepted, while "12.345" or "1234"
        // is rejected.
        this.pattern = Pattern.compile("[0-9]{0," + intDigits + "}+((\\.[0-9]{0," + floatDigits + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String str = source.subSequence(start, end).toString();
        String newStr = dest.subSequence(0, dstart).toString() + str + dest.subSequence(dend, dest.length()).toString();

        boolean isMatch = pattern.matcher(newStr).matches();
        if (!isMatch) {
            if (TextUtils.isEmpty(source)) {
                // 删除后格式不合法，保留将被删除的内容
                return dest.subSequence(dstart, dend);
            } else {
                return "";
            }
        }
        return null;
    }
}
