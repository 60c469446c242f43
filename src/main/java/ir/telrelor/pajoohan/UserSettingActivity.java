/*
 * Shows the preference screen built from the settings XML, which saves to the default shared
 * preferences.
 */
package ir.telrelor.pajoohan;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class UserSettingActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
