/*
 * Reads a text file from the app's assets and turns it into a key-to-value map. loadFile reads the
 * whole asset as UTF-8 and returns an empty string when opening or reading fails. load treats that
 * empty result as FileNotFoundException. It then keeps only lines that start with an ASCII letter,
 * cuts any '#' comment, removes every space and carriage return, and stores lines that split into
 * exactly two parts on '='.
 */
package com.example.testanimation.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import com.galvavio.game.util.LogWawa;

public class FileDataLoader {
    public static Map<String,String> load(Context context,String filePath) throws FileNotFoundException{
        String str=loadFile(context,filePath);
        if(str==null||str.length()==0){
            // Thrown for an empty asset too, and when opening or reading failed, because loadFile
            // catches the IOException and returns "".
            throw new FileNotFoundException(filePath);
        }else{
            Map<String,String> datas=new HashMap<String,String>();
            String[] strs=str.split("\n");
            for(String item:strs){
                if(item==null||item.length()==0){
                    continue;
                }
                char c=item.charAt(0);
                if((c>='a'&&c<='z')||(c>='A'&&c<='Z')){
                    int note=item.indexOf('#');
                    if(note>0){
                        item=item.substring(0, note);
                    }
                    int enter=item.indexOf("\n");
                    if(enter>0){
                        item=item.substring(0, enter);
                    }
                    // Spaces are removed everywhere, even inside values: "name = big cat" is
                    // stored as name -> "bigcat". The "\r" pass strips the carriage return left by
                    // CRLF line endings.
                    item=clear(item," ");
                    item=clear(item,"\n");
                    item=clear(item,"\r");

                    LogWawa.i("item:"+item);
                    // "a=b=c" gives three parts and is skipped, and "key=" gives one part because
                    // split drops trailing empty strings. A repeated key keeps the value from its
                    // last line.
                    String strs1[]=item.split("=");
                    if(strs1.length==2){
                        datas.put(strs1[0], strs1[1]);
                    }
                }
            }
            return datas;
        }

    }

    /**
     * split treats mask as a regex; joining the non-empty pieces removes every occurrence of mask.
     * The masks used here are plain characters.
     */
    private static  String clear(String str, String mask){
        String datas[]=str.split(mask);
        String result="";
        for(String s:datas){
            if(s.length()>0){
                result+=s;
            }
        }
        return result;
    }

    private static String loadFile(Context context,String filePath){
        String res="";
        try {
            InputStream in = context.getResources().getAssets().open(filePath);
            int length = in.available();
            byte [] buffer = new byte[length];
            in.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return res;
    }
}
