/*
 * Robolectric tests of the "more" screen reached from a profile, against the local AppServer. They
 * cover blocking and unblocking, deleting a friend and the server's refusal, and a stranger's view
 * with report and return. Each test stores userId 1, opens the profile of another uid, and starts
 * MoreChoice_Activity from the intent that the profile's more button sends. This way uid, name,
 * ifFriendly and flag pass through as they do in the app.
 */
package com.calnenex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.Set;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MoreChoiceActivityTest extends WithServer {

	private final Application app = RuntimeEnvironment.getApplication();
	private PersonInfoActivity profile;

	/** Opens, as user 1, the profile of uid, then its "more" screen. */
	private MoreChoice_Activity more(int uid, boolean friend) {
		// The server keys relations as "user_id uid", so this user appears as "1 …" there.
		app.getSharedPreferences("user", 0).edit().putInt("userId", 1).commit();
		Intent intent = new Intent(app, PersonInfoActivity.class).putExtra("uid", uid).putExtra("name", "小明");
		profile = Robolectric.buildActivity(PersonInfoActivity.class, intent.putExtra("ifFriendly", friend)).setup().get();
		return again();
	}

	/**
	 * Opens a new screen from the same profile, so it carries whatever block flag the last screen
	 * reported back.
	 */
	private MoreChoice_Activity again() {
		profile.findViewById(R.id.btn_more).performClick();
		return Robolectric.buildActivity(MoreChoice_Activity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
	}

	/**
	 * settle gives the server call real time and waits until the expected toast is shown.
	 */
	private void tap(MoreChoice_Activity more, String toast) throws Exception {
		more.findViewById(R.id.iv_pingbi).performClick();
		assertTrue(settle(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * The request only goes out after the dialog is confirmed; its message uses the name extra 小明.
	 */
	private void delete(MoreChoice_Activity more, String toast) throws Exception {
		more.findViewById(R.id.delete_friend_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定将好友小明删除？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(settle(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * Returns the resource the block icon's background was created from, to tell pingbiguan from
	 * pingbikai.
	 */
	private static int shown(MoreChoice_Activity more) {
		return shadowOf(more.findViewById(R.id.iv_pingbi).getBackground()).getCreatedFromResId();
	}

	@Test
	public void blockThenUnblock() throws Exception {
		var more = more(2, true);
		// The profile had no flag extra, so the screen starts unblocked.
		assertEquals(R.drawable.pingbiguan, shown(more));
		tap(more, "屏蔽成功");
		assertEquals(Set.of("1 2"), server.blacklist);
		assertEquals(R.drawable.pingbikai, shown(more));
		// A new screen still shows pingbikai, which proves the state went back to the profile.
		more = again();
		assertEquals(R.drawable.pingbikai, shown(more));
		tap(more, "取消屏蔽");
		assertTrue(server.blacklist.isEmpty());
	}

	@Test
	public void deleteFriendAndRefusal() throws Exception {
		// The server refuses uid 3 with errcode 1, so its errmsg is shown as the toast and the
		// screen stays open.
		var more = more(3, true);
		delete(more, "你们不是好友");
		assertFalse(more.isFinishing());
		// For a friend, the relation is removed in both directions. Both screens finish, the
		// profile reopens for uid 2, and a refreshFriend broadcast is sent.
		more = more(2, true);
		delete(more, "删除好友成功");
		assertFalse(server.friends.contains("1 2"));
		assertTrue(profile.isFinishing() && more.isFinishing());
		Intent reopened = shadowOf(more).getNextStartedActivity();
		assertEquals(PersonInfoActivity.class.getName(), reopened.getComponent().getClassName());
		assertEquals(2, reopened.getIntExtra("uid", 0));
		assertEquals("action.refreshFriend", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void strangerReportAndReturn() {
		var more = more(3, false);
		// ifFriendly false hides the delete row.
		assertEquals(View.GONE, more.findViewById(R.id.delete_friend_layout).getVisibility());
		more.findViewById(R.id.rl_jubao).performClick();
		Intent report = shadowOf(more).getNextStartedActivity();
		assertEquals(InformAgainstActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(3, report.getIntExtra("uid", 0));
		// Both the return button and the back key close the screen.
		more.findViewById(R.id.btn_return).performClick();
		assertTrue(more.isFinishing());
		more = again();
		more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(more.isFinishing());
	}
}
