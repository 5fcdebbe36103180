package io.dcloud.uniplugin;

public class Utils {
    private static boolean sIsDebug = true;
    public static  boolean getDebugStatus(){
        return sIsDebug;
    }

    public  static void setDebug(boolean isDebug){
        sIsDebug = isDebug;
    }
}
