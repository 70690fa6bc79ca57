/*
 * Filters typed amount text. Only digits and points may be typed. A point cannot start the field
 * or be added when one already exists, and no digit may follow a lone "0". A character added after
 * two decimal places at the end is refused, and the total may not exceed 2147483647. Returning ""
 * drops the typed text, returning sourceStr accepts it, and returning dest.subSequence(dstart,
 * dend) keeps the text the edit would replace, so the field stays unchanged.
 */
package com.dramerio.model.thridpart.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

    Pattern mPattern ;
    private static final int MAX_VALUE = 2147483647 ;
    private static final String POINTER = "." ;
    private static final String ZERO = "0" ;
    private static final int POINTER_LENGTH = 2 ;

    public CashierInputFilter(){
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {

        String sourceStr = source.toString() ;
        String destTxStr = dest.toString() ;

        if (TextUtils.isEmpty(sourceStr)) {
            return "" ;
        }

        Matcher matcher = mPattern.matcher(source) ;
        if(destTxStr.contains(POINTER)){
            if(!matcher.matches()){
                return "" ;
            }else{
                if(POINTER.equals(source.toString())){  //已经输入小数点的情况下，只能输入数字
                    return "" ;
                }
                //验证小数位精度是否正确
                int index = destTxStr.indexOf(POINTER);
                // Counts the digits after the point up to where the edit ends. Typing at the end
                // of "12.34" gives dend 5 and index 2, so length is 3 and the third decimal is
                // refused.
                int length = dend-index ;
                if(length>POINTER_LENGTH ){
                    return dest.subSequence(dstart, dend);
                }
            }
        }else{
            if(!matcher.matches()){
                return "" ;
            }else{
                if(POINTER.equals(source.toString()) && TextUtils.isEmpty(destTxStr)){  //首位不能输入小数点
                    return "" ;
                }else{
                    if (!POINTER.equals(source.toString()) && ZERO.equals(destTxStr)){   //如果第一位是0，第二位不能输入数字
                        return "";
                    }
                }
            }
        }

        //验证输入金额的总大小是否超过限制。
        String str = destTxStr+sourceStr ;
        // Checks the old text with the new characters appended. A parse failure or a value above
        // Integer.MAX_VALUE keeps the old text.
        double num;
        try {
            num = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend) ;
        }
        if(num > MAX_VALUE){
            return dest.subSequence(dstart, dend) ;
        }
        return sourceStr;
    }

}
