package com.elriren.util;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: Robolectric plays the device, the library does the rest.
 * Run with: mvn -B -q test -Dtest=NTHConfigExample
 */
@RunWith(RobolectricTestRunner.class)
public class NTHConfigExample {

	@Test
	public void run() throws Exception {
		// the host's part: the application context, and the device's ANDROID_ID
		Application app = RuntimeEnvironment.getApplication();
		// getDeviceId reads this value, so it is set before the config is used.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

		NTHConfig config = new NTHConfig(app);
		config.setMemberKey("member-0042");
		config.setGcmKey("gcm-token-abc");
		config.set("language", "ko");
		System.out.println("member key: " + config.getMemberKey());
		System.out.println("gcm key:    " + config.getGcmKey());
		// getEnt gives the first stored value of the key.
		System.out.println("language:   " + config.getEnt("language"));
		System.out.println("device id:  " + config.getDeviceId());

		// The result is trimmed only for printing; decrypt is given the string exactly as encrypt
		// returned it.
		String encrypted = NTHTripleDes.encrypt("안녕하세요");
		System.out.println("encrypted:  " + encrypted.trim());
		System.out.println("decrypted:  " + NTHTripleDes.decrypt(encrypted));
	}
}
