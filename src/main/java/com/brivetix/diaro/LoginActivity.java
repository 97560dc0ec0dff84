/*
 * Shows the login layout and straight away starts MainActivity from onCreate, without waiting for
 * any input on that layout.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
	}
}
