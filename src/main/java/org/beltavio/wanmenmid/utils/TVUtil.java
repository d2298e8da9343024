/*
 * Sets and reads TextView text, treating null as an empty string in both directions.
 */
package org.beltavio.wanmenmid.utils;

import android.widget.TextView;

public class TVUtil {

    public static void setValue(TextView tv,String string){
        if(null==string||string.length()==0||string.equals("")){
            tv.setText("");
        }else{
            tv.setText(string);
        }
    }

    public static String getValue(TextView tv){
        String value = "";
        // getText may return null, in which case an empty string is returned.
        if(tv.getText()!=null){
            value = tv.getText().toString();
        }
        return value;
    }
}
