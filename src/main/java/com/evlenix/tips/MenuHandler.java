/*
 * Maps options-menu item ids to screens. Each recognised id starts Settingsa for a result, passing
 * a raw resource id under "menu" and a boolean "issetting" extra that is true only for the
 * settings item. handleMenuItem returns true once an id is handled and false otherwise, so the
 * caller can pass unknown items on.
 */
package com.evlenix.tips;

import android.content.Intent;
import android.util.Log;

public class MenuHandler {
    MainActivity activity;

    public MenuHandler(MainActivity act) {
        activity = act;
    }
    private void showAbout() {
        Log.d("ftips opts", "onOptionsItemSelected about");
        // Every screen goes to the same Settingsa activity with request code 1. Only the "menu"
        // resource and the "issetting" value differ between the show methods, and each logs under
        // the tag "ftips opts" first.
        Intent intent = new Intent(activity, Settingsa.class);
        intent.putExtra("menu", R.raw.info_about);
        // False here and in every other show method except showSettings.
        intent.putExtra("issetting", false);
        activity.startActivityForResult(intent, 1);
    }
    private void showCopyright() {
        Log.d("ftips opts", "onOptionsItemSelected copyright");
        Intent intent = new Intent(activity, Settingsa.class);
        intent.putExtra("menu", R.raw.info_copyright);
        intent.putExtra("issetting", false);
        activity.startActivityForResult(intent, 1);
    }
    private void showFaq() {
        Log.d("ftips opts", "onOptionsItemSelected faq");
        Intent intent = new Intent(activity, Settingsa.class);
        intent.putExtra("menu", R.raw.info_faq);
        intent.putExtra("issetting", false);
        activity.startActivityForResult(intent, 1);
    }
    private void showHelp() {
        Log.d("ftips opts", "onOptionsItemSelected help");
        Intent intent = new Intent(activity, Settingsa.class);
        intent.putExtra("menu", R.raw.help);
        intent.putExtra("issetting", false);
        activity.startActivityForResult(intent, 1);
    }
    private void showInfo() {
        Log.d("ftips opts", "onOptionsItemSelected info");
        Intent intent = new Intent(activity, Settingsa.class);
        intent.putExtra("menu", R.raw.info_info);
        intent.putExtra("issetting", false);
        activity.startActivityForResult(intent, 1);
    }
    private void showPolicy() {
        Log.d("ftips opts", "onOptionsItemSelected policy");
        Intent intent = new Intent(activity, Settingsa.class);
        intent.putExtra("menu", R.raw.info_privacy);
        intent.putExtra("issetting", false);
        activity.startActivityForResult(intent, 1);
    }
    private void showSettings() {
        Log.d("ftips opts", "onOptionsItemSelected settings");
        Intent intent = new Intent(activity, Settingsa.class);
        // Settings passes the same info_about resource as showAbout and differs from it only by
        // passing issetting as true.
        intent.putExtra("menu", R.raw.info_about);
        intent.putExtra("issetting", true);
        activity.startActivityForResult(intent, 1);
    }
    private void showTerms() {
        Log.d("ftips opts", "onOptionsItemSelected terms");
        Intent intent = new Intent(activity, Settingsa.class);
        intent.putExtra("menu", R.raw.info_terms);
        intent.putExtra("issetting", false);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Each branch both opens its screen and reports the item as consumed. An id that matches no
     * branch falls through to false without starting anything.
     */
    public boolean handleMenuItem(int id) {
        Log.d("ftips opts", "onOptionsItemSelected");
        if (id == R.id.action_info) {
            showInfo();
            return true;
        }
        else if (id == R.id.action_terms) {
            showTerms();
            return true;
        }
        else if (id == R.id.action_policy) {
            showPolicy();
            return true;
        }
        else if (id == R.id.action_faq) {
            showFaq();
            return true;
        } else if (id == R.id.action_help) {
            showHelp();
            return true;
        }
        else if (id == R.id.action_copyright) {
            showCopyright();
            return true;
        }
        else if (id == R.id.action_about) {
            showAbout();
            return true;
        }
        else if (id == R.id.action_settings) {
            showSettings();
            return true;
        }
        return false;
    }

}
