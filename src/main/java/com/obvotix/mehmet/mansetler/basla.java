/*
 * Start screen that shows layout acilis and forwards at once to either Database or manset, then
 * finishes. It compares the app's versionCode with the "vers" value in the "saklaXML" preferences
 * that MainActivity also uses. A stored version lower than the installed one forces the Database
 * route and records the new version; otherwise the "acil" flag, defaulting to true, decides.
 */
package com.obvotix.mehmet.mansetler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class basla extends Activity {
    int installedVersion = 1;
    int savedVersion = 1;
    boolean firstRun = false;
    int spareCounter = 0;
    int unusedCounter = 0;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acilis);
        prefs = getSharedPreferences("saklaXML", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            installedVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On a failed lookup the installed version is taken as 2, so a stored 1 still counts
            // as older.
            installedVersion = 2;
        }
        firstRun = prefs.getBoolean("acil", true);
        try {
            savedVersion = prefs.getInt("vers", 1);
        }catch(Exception e){savedVersion=1;}

        // Example: stored 1 and installed 3 write acil false and vers 3 and go to Database this
        // time; a later launch at version 3 skips this block and follows the stored acil flag.
        if (savedVersion < installedVersion) {
            firstRun = true;
            prefsEditor.putBoolean("acil", false);
            prefsEditor.putInt("ilk", 1);
            prefsEditor.putInt("vers", installedVersion);

            prefsEditor.commit();
        }

        Intent intent;
        if (firstRun) {
            intent = new Intent();
            intent.setClass(getApplicationContext(),Database.class);
        } else {
            intent = new Intent();
            intent.setClass(getApplicationContext(),manset.class);
        }
        startActivity(intent);
        // Finishing keeps this screen out of the back stack; onCreate still runs on to the log
        // line below.
        finish();

        Log.d("TAG", savedVersion + "Yok" + installedVersion + "huh" + firstRun);

    }

}
