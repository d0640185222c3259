/*
 * Helpers over one private SharedPreferences file named "user". They provide string and int reads
 * and writes, plus the stored user id and token. Login state is derived from the token, and a
 * Map-to-JSON helper goes through the shared Gson.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaranor.jobswork.Uitls.gson.GsonImpl;

import java.util.Map;

public class UserUtil {

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String ToJsonString(Map<String, Object> map) {
        return GsonImpl.get().toJson(map);
    }

    public static String getStringSP(Context context, String key) {
        // A missing key yields "", so callers never receive null from this method.
        return getSP(context).getString(key, "");
    }

    public static void putStringSP(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but later reads in the process already see the
        // new value.
        getSP(context).edit().putString(key, value).apply();
    }

    public static void putIntSP(Context context, String key, int value) {
        getSP(context).edit().putInt(key, value).apply();
    }

    public static int GetUserId(Context context) {
        // Returns 0 when no UserId has been stored.
        return getSP(context).getInt("UserId", 0);
    }

    public static String GetToken(Context context) {
        return getStringSP(context, "Token");
    }

    public static boolean GetIsLogin(Context context) {
        // Being logged in means only that a non-empty token is stored; the token is not checked
        // here.
        return !GetToken(context).isEmpty();
    }
}
