/*
 * Stores the user's language choice in private preferences (0 follows the system, 1 Chinese, 2
 * English) and turns it into a Locale and an API language code. getLanguageType reads the stored
 * integer and getCurLocale maps it to a Locale. setLocale, or attachBaseContext on newer versions,
 * applies that Locale to resources. initApiLanguage writes "zh" or "eng" into RootApp.language.
 * initLocale runs both steps, and restartActivity relaunches IndexActivity in a fresh task and
 * reapplies the locale to the application context.
 */
package com.bradatra.fumubang.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.IndexActivity;

import java.util.Locale;

public class LanguageUtil {

    public static String sysTemDefaultLangute;

    /**
     * Changes the Configuration held by the context's own Resources in place and pushes it back
     * with updateConfiguration, so the given context is altered instead of a new one being
     * returned.
     */
    public static void setLocale(Context context, Locale local) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(local);
        res.updateConfiguration(config,res.getDisplayMetrics());
    }

    /**
     * On API 24 (N) and above this returns a new context built for the stored locale. Below that,
     * base is returned unchanged and the locale has to be applied through setLocale.
     */
    public static Context attachBaseContext(Context base){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return createConfigurationResources(base);
        }else {
            return base;
        }
    }

    /**
     * Sets the locale from getCurLocale on the current configuration and asks the context for a
     * configuration context built from it; the caller must use the returned context for the locale
     * to take effect.
     */
    private static Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();
        Locale local = getCurLocale(context);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(local);
        return context.createConfigurationContext(configuration);
    }

    public static void initLocale(Context context){
        Locale locale = getCurLocale(context);
        setLocale(context,locale);
        initApiLanguage(context);
    }

    /**
     * A stored 0 is resolved from the JVM default locale: an English language gives "eng", and
     * anything else, including a null locale, gives "zh". A stored value outside 0–2 matches no
     * case and leaves RootApp.language unchanged.
     */
    public static void initApiLanguage(Context context){
        int languageType = getLanguageType(context);
        switch (languageType) {
            case 0:
                Locale locale = Locale.getDefault();
                if(locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())){
                    RootApp.language = "eng";
                }
                else{
                    RootApp.language = "zh";
                }
                break;
            case 1:
                RootApp.language = "zh";
                break;
            case 2:
                RootApp.language = "eng";
                break;
        }
    }

    /**
     * A stored value outside 0–2 returns null. For 0, the system-wide configuration is read, not
     * the app's, and only "zh" keeps its locale, so a Chinese locale with a region keeps its
     * country, while a French system becomes Locale.ENGLISH and a missing locale becomes
     * Locale.CHINESE.
     */
    public static Locale getCurLocale(Context context){
        Locale locale = null;
        int languageType = getLanguageType(context);
        switch (languageType) {
            case 0:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    locale = Resources.getSystem().getConfiguration().getLocales().get(0);
                }
                else{
                    locale = Resources.getSystem().getConfiguration().locale;
                }
                if(locale == null){
                    locale = Locale.CHINESE;
                }
                else{
                    if(!"zh".equals(locale.getLanguage())){
                        locale = Locale.ENGLISH;
                    }
                }
                break;
            case 1:
                locale = Locale.CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
        }
        return locale;
    }

    public static void restartActivity(Context context) {
        Intent intent = new Intent(context,IndexActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so IndexActivity
        // starts alone and is inflated with the newly applied locale.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Locale locale = getCurLocale(RootApp.getRootApp().getApplicationContext());
        setLocale(RootApp.getRootApp().getApplicationContext(),locale);
    }

    /**
     * 保存语言设置
     */
    public static void saveLanguageType(Context context, int languageType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("LOCALE_LANGUAGE", languageType);
        // commit writes synchronously and blocks the caller until the value is stored.
        editor.commit();
    }

    /**
     * 读取语言设置
     */
    public static int getLanguageType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        // With no saved value the default 0 applies, so a fresh install follows the system
        // language.
        return sharedPreferences.getInt("LOCALE_LANGUAGE", 0);
    }
}
