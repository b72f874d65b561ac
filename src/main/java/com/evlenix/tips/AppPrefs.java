/*
 * Keeps a rewards counter, a counter of shown info items with the date it last moved, and a
 * refresh flag in the private "ftsettings" preferences file. Every method reopens that file
 * through the stored Context, so the only state in the object is the Context and each read sees
 * the latest committed value. Writes use commit(), which finishes before the method returns. Dates
 * are stored as yyyyMMdd strings, so a same-day check is a plain string comparison.
 */
package com.evlenix.tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.util.Date;

public class AppPrefs {

  private Context context;

  AppPrefs(Context context){
    this.context = context;
  }

  /**
   * Gives an eight-digit yyyyMMdd string for the device's current local date, so every call on the
   * same day returns an equal string.
   */
  private String formatToday(){
    return (String)DateFormat.format("yyyyMMdd", new Date());
  }

  public void decrementRewards(){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    int rewards = sharedPref.getInt("settingrewards", 5);
    // The read uses the same default of 5 as getRewards, so a counter that was never set is stored
    // as 4. The guard keeps the counter from going below 0: at 0 the write stores 0 again.
    if (rewards > 0) { rewards -= 1; }
    SharedPreferences.Editor prefsEditor = sharedPref.edit();
    prefsEditor.putInt("settingrewards", rewards);
    prefsEditor.commit();
  }

  public int getInfoCount(){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    return sharedPref.getInt("settinginfocnt", 0);
  }

  public int getRewards(){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    return sharedPref.getInt("settingrewards", 5);
  }

  public boolean isInfoShownToday(){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    // The default "0" never equals an eight-digit date, so this is false until saveInfoDate has
    // run at least once.
    return sharedPref.getString("datinf", "0").equals(formatToday());
  }

  public boolean isFirstInfo(){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    // "datinf" only ever receives an eight-digit date, so this stays true only until the first
    // saveInfoDate.
    return sharedPref.getString("datinf", "0").equals("0");
  }

  public boolean isRefreshEnabled(){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    return sharedPref.getBoolean("settingrefresh", true);
  }

  public void saveInfoDate(){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEditor = sharedPref.edit();
    prefsEditor.putString("datinf", formatToday());
    prefsEditor.commit();
  }

  public void setInfoCount(int count){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEditor = sharedPref.edit();
    prefsEditor.putInt("settinginfocnt", count);
    prefsEditor.commit();
  }

  public void setRefreshEnabled(boolean isEnabled){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEditor = sharedPref.edit();
    prefsEditor.putBoolean("settingrefresh", isEnabled);
    prefsEditor.commit();
  }

  public void setRewards(String countryId, int rewards){
    SharedPreferences sharedPref = context.getSharedPreferences(
        "ftsettings",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEditor = sharedPref.edit();
    prefsEditor.putInt("settingrewards", rewards);
    prefsEditor.commit();
  }
}
