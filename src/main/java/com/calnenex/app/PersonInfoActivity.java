package com.calnenex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** A user's profile; only its way to the "more" screen is part of this project. */
public class PersonInfoActivity extends Activity {

	/**
	 * Set in onCreate so ifShowMessage can reach it; holds the last profile created.
	 */
	public static PersonInfoActivity instance;

	private boolean mFlag;// 是否在黑名单中

	/** The "more" screen tells the block state: 1 blocked, 0 not. */
	public static void ifShowMessage(int message) {
		if (instance != null) {
			instance.mFlag = message == 1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personinfo);
		instance = this;
		mFlag = getIntent().getBooleanExtra("flag", false);
		((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonInfoActivity.this, MoreChoice_Activity.class);
				// Passes on every extra, such as uid and name, then overrides flag with the
				// current block state.
				intent.putExtras(getIntent());
				intent.putExtra("flag", mFlag);
				startActivity(intent);
			}
		});
	}
}
