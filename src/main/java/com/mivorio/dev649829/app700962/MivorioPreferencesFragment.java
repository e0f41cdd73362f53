/*
 * Preferences screen that builds its whole hierarchy from the preferences XML resource, ignoring
 * rootKey.
 */
package com.mivorio.dev649829.app700962;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
    }
}
