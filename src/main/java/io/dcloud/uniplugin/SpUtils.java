package io.dcloud.uniplugin;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    public static boolean saveToSp(Context context, String str) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SdkConstants.ZY_FILE_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SdkConstants.ZY_FILE_SP_KEY, str);
        return editor.commit();
    }

    public static String getStringFromSp(Context context) {
        return context.getSharedPreferences(SdkConstants.ZY_FILE_SP_NAME, Context.MODE_PRIVATE).
                getString(SdkConstants.ZY_FILE_SP_KEY, "");
    }
}
