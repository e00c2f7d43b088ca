package com.britenor.jjx.activity;

import android.os.Bundle;

import com.britenor.jjx.R;
import com.britenor.jjx.fragment.HomeFragment;
import com.insthub.BeeFramework.activity.BaseActivity;

/**
 * The launcher. It holds the home page; "fragid" 1, which the home buttons of the other screens
 * send, is that page.
 */
public class EcmobileMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// A recreated activity gets its fragment back from the saved state.
		if (savedInstanceState == null && getIntent().getIntExtra("fragid", 1) == 1) {
			// Replace leaves only the home page in main_container. Any other fragid adds nothing,
			// so the container stays as the layout gives it.
			getFragmentManager().beginTransaction()
					.replace(R.id.main_container, new HomeFragment()).commit();
		}
	}

}
