/*
 * Offers extra actions toward another user named by the "uid" extra: a block switch, a report
 * entry, and a delete-friend row shown only when "ifFriendly" is true. The switch updates its
 * state, image and the PersonInfoActivity notice at once, calls shield or deleteblack, and sets
 * all three back if the request fails. Deleting a friend asks for confirmation; on success it
 * finishes the current PersonInfoActivity instance, opens a new one for the same uid, broadcasts
 * "action.refreshFriend" and finishes. The back key and the return button both finish with a
 * right-slide transition.
 */
package com.calnenex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenex.app.bean.BaseObject;
import com.calnenex.app.net.HttpRequest;
import com.calnenex.app.net.ResponseXListener;
import com.tendcloud.tenddata.TCAgent;

public class MoreChoice_Activity extends Activity implements View.OnClickListener{
	
	private Button btn_return;
	private TextView title_name;
	private Context _context;
	private RelativeLayout delete_friend_layout;// 删除好友
	private RelativeLayout rl_jubao;//举报
	private ImageView iv_pingbi ;//屏蔽开关
	/**
	 * True means the user is blocked. Tapping then unblocks; tapping again blocks.
	 */
	private Boolean mSwitchflag ;//屏蔽开关状态
	private TextView tv_pingbi ;//黑名单文字
	/**
	 * Defaults to 0 when the intent has no "uid" extra; this value is sent with every block,
	 * unblock, report and delete request.
	 */
	private int uid ;//对方的id
	private boolean mIfFriend ;//是否是好友
	private String name ;//朋友的name
	/**
	 * Read only in initView to seed mSwitchflag and the switch image.
	 */
	private Boolean mFlag;//判断是否已经在黑名单中
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morechoice);
		_context = this;
		if(this.getIntent() != null){
			uid = this.getIntent().getIntExtra("uid", 0);
			name = this.getIntent().getStringExtra("name");
			mIfFriend =	this.getIntent().getBooleanExtra("ifFriendly", false);
			// The "flag" extra true means the user is already blacklisted, so the switch starts
			// on.
			mFlag = this.getIntent().getBooleanExtra("flag", false);
		}
		Log.i("uid","----------uid---------->"+uid);
		initView();
	}

	private void initView() {
		tv_pingbi = (TextView) findViewById(R.id.tv_pingbi);
		iv_pingbi = (ImageView) findViewById(R.id.iv_pingbi);
		delete_friend_layout = (RelativeLayout) findViewById(R.id.delete_friend_layout);
		delete_friend_layout.setOnClickListener(this);
		// The delete row is shown only for friends; for others it is GONE, so its click case in
		// onClick is unreachable.
		if(mIfFriend){
			delete_friend_layout.setVisibility(View.VISIBLE);
		}else{
			delete_friend_layout.setVisibility(View.GONE);
		}
		// The pingbikai image marks the on (blocked) state and pingbiguan the off state throughout
		// this class.
		if(mFlag){
			mSwitchflag = true ;
			iv_pingbi.setBackgroundResource(R.drawable.pingbikai);
		}else{
			mSwitchflag = false ;
			iv_pingbi.setBackgroundResource(R.drawable.pingbiguan);			
		}
		iv_pingbi.setOnClickListener(this);
		rl_jubao = (RelativeLayout) findViewById(R.id.rl_jubao);
		// Opens the report screen for the same uid and logs a user_report_ck analytics event.
		rl_jubao.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				TCAgent.onEvent(MoreChoice_Activity.this, "user_report_ck");
				Intent intent = new Intent(MoreChoice_Activity.this,InformAgainstActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("更多");
		btn_return = (Button) findViewById(R.id.btn_return);
		btn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MoreChoice_Activity.this.finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out); 
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the back key on ACTION_DOWN so the platform's default back handling does not
		// run as well, and plays the same transition as the return button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_pingbi:
			// The state, image and PersonInfoActivity notice change before the request returns. On
			// failure, they are set back.
			if(!mSwitchflag){//2关
				// Off to on: blocks the user by calling shield with the signed-in user id and uid.
				TCAgent.onEvent(this, "user_black_on_ck");
				mSwitchflag = true;
				PersonInfoActivity.ifShowMessage(1);//发给个人资料页面接受
				iv_pingbi.setBackgroundResource(R.drawable.pingbikai);
				HttpRequest.shield(Preferences.getInstance().getUserId(), uid, new ResponseXListener<BaseObject>() {
					
					@Override
					public void onSuccess(BaseObject t) {
						Toast.makeText(getApplicationContext(), "屏蔽成功", Toast.LENGTH_LONG).show();
					}
					
					@Override
					public void onFail(BaseObject t) {						
						// Delegates to onError so a rejected request and a failed request revert
						// identically.
						onError(t);
					}
					
					@Override
					public void onError(BaseObject t) {		
						// Restores the off state in the field, the image and the
						// PersonInfoActivity notice.
						mSwitchflag = false;
						PersonInfoActivity.ifShowMessage(0);
						iv_pingbi.setBackgroundResource(R.drawable.pingbiguan);
					}
				});
			}else{//2开
				// On to off: unblocks the user by calling deleteblack with the same pair of ids.
				TCAgent.onEvent(this, "user_black_off_ck");
				mSwitchflag = false ;
				PersonInfoActivity.ifShowMessage(0);//发给个人资料页面接受
				iv_pingbi.setBackgroundResource(R.drawable.pingbiguan);
				HttpRequest.deleteblack(Preferences.getInstance().getUserId(), uid, new ResponseXListener<BaseObject>() {
					
					@Override
					public void onSuccess(BaseObject t) {
						Toast.makeText(getApplicationContext(), "取消屏蔽", Toast.LENGTH_LONG).show();
					}
					
					@Override
					public void onFail(BaseObject t) {						
						onError(t);
					}
					
					@Override
					public void onError(BaseObject t) {						
						// Restores the on state, mirroring the revert in the block branch.
						mSwitchflag = true;
						PersonInfoActivity.ifShowMessage(1);
						iv_pingbi.setBackgroundResource(R.drawable.pingbikai);
					}
				});
			}			
			break;
		case R.id.delete_friend_layout:
			ShowDialogDeleteFriend();
			break;
		default:
			break;
		}
	}
	
	/**
	 *  从好友中删除
	 */
	private void ShowDialogDeleteFriend() {
		// The negative button has no listener, so "取消" only dismisses the dialog; "确认" runs
		// DeleteFriend.
		new AlertDialog.Builder( _context)
		.setMessage("确定将好友"+name+"删除？")
		.setTitle("提示")
		.setPositiveButton("确认",
			new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,	int which) {
					DeleteFriend() ;
						}
				}).setNegativeButton("取消", null).show();
	}
	/**
	 * 执行删除好友的方法
	 */
	private void DeleteFriend(){
		// Sends the delete request for the signed-in user id and uid; errors show the server
		// errmsg and leave this screen open.
		HttpRequest.DeleteOrIgnoreFriend(Preferences.getInstance().getUserId(), uid, new ResponseXListener<BaseObject>() {

            @Override
            public void onSuccess(BaseObject t) {
                ToastHelper.showShortCompleted("删除好友成功");
                // Closes the existing PersonInfoActivity through its static instance before a new
                // one is opened for the same uid.
                PersonInfoActivity.instance.finish();

                Intent intent2 = new Intent(MoreChoice_Activity.this,PersonInfoActivity.class);
                // The flag is set because this activity finishes right after starting the new
                // page.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("uid", uid);
                startActivity(intent2);

                Intent intent3 = new Intent();
                intent3.setAction("action.refreshFriend");
                // Notifies any registered receiver of this action that the friend list changed.
                sendBroadcast(intent3);
                finish();
            }

            @Override
            public void onFail(BaseObject t) {
            	ToastHelper.showShortError(t.errmsg);
            }

            @Override
            public void onError(BaseObject t) {
            	ToastHelper.showShortError(t.errmsg);
            }
			
		});	
		
		
	}
}
