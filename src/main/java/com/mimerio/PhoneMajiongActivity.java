/*
 * Runs the phone client's hall and game shell. onCreate computes the screen zoom, shows the
 * login-wait layout, builds the popups and popup singletons, and starts the message, lobby and
 * heartbeat threads. Raw frames are parsed by dealMessage into one reused GameMessage. Login,
 * reconnect, seating, coin, room-list and config commands are handled here; every other command
 * goes to gameView once clientState is 60. Callbacks from other classes mostly post numbered
 * messages to the static mainHandler, and outgoing frames go through sendRawBytes.
 * releaseAndFinish saves the sound flags, releases the client, socket, sound player and popup
 * singletons, and ends the activity.
 */
package com.mimerio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import org.xml.sax.SAXException;

import arena.core.client.ArenaConfig;
import arena.core.client.GameCallback;
import arena.core.client.GameClient;
import arena.core.log.ArenaLog;
import arena.core.update.ArenaFiles;
import arena.core.update.ArenaProtocol;
import com.adapter.RoomListAdapter;
import com.bonus.CoinBonusDialog;
import com.data.GameMessage;
import com.data.GameSetting;
import com.data.RoomInfo;
import com.encoder.MsgEncoder;
import com.hall.ExchangePopup;
import com.hall.FeedbackPopup;
import com.hall.MatchPricePool;
import com.hall.MatchQueuePopup;
import com.hall.SafeBoxPopup;
import com.hall.ShopPopup;
import com.login.LoginPopup;
import com.model.PlayerInfo;
import com.model.RoomList;
import com.net.GameSocket;
import com.net.SocketCallback;
import com.store.SharedPrefStore;
import com.util.ByteUtil;
import com.util.ConnectionListener;
import com.util.DeviceUtil;
import com.util.GameConst;
import com.util.LogUtil;
import com.util.ReconnectTask;
import com.util.SoundPlayer;

public class PhoneMajiongActivity extends Activity implements GameCallback, HallListener, SocketCallback, ConnectionListener {

	String		 username			= "";
	/**
	 * Comes from the "userpwd" Intent extra. Its first character is always dropped (substring(1))
	 * before it is sent to gameClient.login or passed to ModifyActivity. After a successful login
	 * it is overwritten with a single space unless tryAccount is '1' or rememberPwd is set.
	 */
	String		 userPwd			= "";
	/**
	 * Set in onCreate to a double DeviceUtil.hash of the telephony device id. It is sent with
	 * every gameClient.login call.
	 */
	String		 deviceId			= "";

	View 					settingView		= null;
	/**
	 * Screen state, with 50 for the hall and 60 for the game, matching the comments in onKeyDown.
	 * A successful seat reply moves it to 60, and backToHallState and exitGameToHall move it back
	 * to 50. Frame routing, timeout handling, back key and exit prompts all branch on these two
	 * values.
	 */
	byte				    clientState   = 50;

	boolean sendedHeartbeat = false;

	boolean               tryLogin        = false;
	/**
	 * Read from the "tryaccount" extra. The value '1' keeps the password stored after login, and
	 * it makes the hall back key offer the nickname and password change dialog instead of the
	 * plain exit prompt. clearTryAccount sets it to '0', the same default the extra falls back to.
	 */
	char                    tryAccount      = 0;
	/**
	 * When true, releaseAndFinish ends the whole process with System.exit(0) instead of reaching
	 * finish(). It is set by markExitApp, and by quitApp when LoginActivity.instance still exists.
	 */
	boolean                 exitApp         = false;
	/**
	 * Guards the one-time view lookup, listener wiring and scaling in showHall. Later calls only
	 * re-set the content view and refresh the name and coin text.
	 */
	boolean                 firstHall       = true;
	View                    tuiguangView    = null;

	private boolean roomInfoReady = false;

	/**
	 * Set true by a command 849 frame with valueA 5 whose flag byte data[8] is 1, and set false by
	 * one with any other flag. coinBonusDialog, if it exists, is updated in the same step.
	 */
	public boolean hasCoinBonus = false;

	Thread heartbeatThread;
	/**
	 * Created with this activity as listener in onCreate but not started there. Every login,
	 * room-list or seat reply and every timeout step calls reset and zeroes elapsed, so its
	 * countdown restarts from zero.
	 */
	ReconnectTask  loginTimeoutTask;
	/**
	 * Created and started only on the first successful login; later logins reuse it.
	 * releaseAndFinish stops both tasks by clearing running rather than interrupting them.
	 */
	ReconnectTask  reconnectTask;

	// 扩展
	ImageButton extendButton;

	// 反馈
	ImageButton feedbackButton;
	// 大厅按钮
	ImageButton hallButton;
	// 保险柜
	ImageButton safeBoxButton;
	// 兑换中心
	ImageButton exchangeButton;

	// 切换账号
	ImageButton changeAccountButton;
	// 商城
	ImageButton shopButton;

	// 大厅房间列表

	ListView roomListView;
	ListView roomTjListView;
	ListView roomTjgdfListView;

	RoomListAdapter roomAdapter;
	RoomListAdapter roomTjAdapter;
	RoomListAdapter roomTjgdfAdapter;

	ImageView 	roomImage;
	TextView    roomNameText;
	ImageView 	roomTjImage;
	TextView    roomTjNameText;
	ImageView 	roomTjgdfImage;
	TextView    roomTjgdfNameText;
	ImageView 	roomJjcImage;
	TextView    roomJjcNameText;
	PopupWindow settingPopup;
	private SeekBar volumeSeekBar;
	ImageView bgMusicView;
	ImageView bgEffectView;

	//等待动画
	AnimationDrawable waitAni;
	private TextView firstHeadText;
	private TextView secondHeadText;
	private TextView thirdHeadText;
	private TextView forthHeadText;

	private TextView firstContentText;
	private TextView secondContentText;
	private TextView thirdContentText;
	private TextView forthContentText;

	private TextView firstFinalText;
	private TextView secondFinalText;
	private TextView thirdFinalText;
	private TextView forthFinalText;

	private ScrollView zhanjiScroll;
	private ScrollView detailMsgScroll;
	private ImageButton zhanjiCloseButton;
	// 战绩标题
	private TextView zhanjiTitleText;
	/**
	 * Filled by showZhanjiToHall when isUpdate is 1 and read by showZhanji. That method needs at
	 * least 12 entries: 0 to 3 feed the head texts, 4 to 7 the content texts, and 8 to 11 the
	 * final texts.
	 */
	private StringBuffer [] zhanjiData;
	private Thread payRewardThread;
	/**
	 * Stamped when a purchase result with result 0 arrives; a PayRewardThread built around this
	 * activity is started at the same moment.
	 */
	long payStartTime;
	/**
	 * Holds the long read from body offset 0 of a command 854 frame whose valueA is 1.
	 */
	long rewardCoin;
	
	/**
	 * Cleared when a command 854 frame stores rewardCoin and posts 220; markRewardReady sets it
	 * back to true.
	 */
	boolean rewardReady = true;

	RelativeLayout hallLayout;

	/**
	 * Static, and assigned in onCreate before any worker thread starts or any helper receives it.
	 * releaseAndFinish sets it to null.
	 */
	static  Handler 	mainHandler;
	LoginPopup loginPopup;
	PopupWindow	 tuiguangPopup;
	private ImageView tuiguangTwoCodeView;

	private ImageButton tuiguangInfoButton;
	private ImageButton tuiguangCloseButton;
	EditText			accountEdit;
	EditText			passwordEdit;
	String              deviceCode;

	TextView           tipText;
	/**
	 * Last type passed to toggleGamePopup.
	 */
	byte zhanjiFlag;

	PopupWindow zhanjiPopup;
	View zhanjiView = null;
	// 账号
	ImageView 	accountImage;
	TextView    accountText;
	// 金钱数量
	ImageView 	moneyImage;
	TextView  	moneyText;

	SoundPlayer soundPlayer;

	// 音乐按钮
	Button      musicButton;
	/**
	 * Read from the "rember" extra. Together with tryAccount it decides whether the real password
	 * or a single space is stored after login.
	 */
	boolean 	rememberPwd;
	MyApp 		app;

	// 大厅标题
	ImageView titleImage;

	GameView 		    gameView;
	public  PlayerInfo player;
	GameSocket 		    gameSocket;
	GameClient 		    gameClient;
	/**
	 * Cleared at the start of releaseAndFinish, before the client, singletons and socket are
	 * released.
	 */
	boolean 			running = true;
	ProgressDialog 		progressDialog;
	CoinBonusDialog		coinBonusDialog;

	/**
	 * There is one RoomList per game id: this one for 12, roomTjListInfo for 7 and
	 * roomTjgdfListInfo for 44. All three are created in onCreate and grown by dealRoomInfo.
	 * showHall passes each rooms list to its adapter.
	 */
	RoomList	roomListInfo;
	RoomList	roomTjListInfo;
	RoomList	roomTjgdfListInfo;

	/**
	 * Reused for every incoming frame. dealMessage overwrites its fields in place, so any
	 * reference kept to it changes when the next frame is parsed.
	 */
	GameMessage		    receivedMsg;
	/**
	 * Wall-clock time of the last parsed frame, stamped for every frame whatever its command or
	 * marker.
	 */
	long lastMsgTime;

	int timeoutMs = 60000;

	// 金币不足房间下限时的提示
	void showCoinNotEnoughDialog() {
		// Both buttons get listeners built around this activity. What each button does is decided
		// in CoinShortBackListener and CoinShortConfirmListener.
		new AlertDialog.Builder(this).setTitle("系统提示")
				.setMessage("您的金币不够房间下限,退出了游戏,请返回大厅!")
				.setNegativeButton("返回", new CoinShortBackListener(this))
				.setPositiveButton("确认", new CoinShortConfirmListener(this))
				.show();
	}

	void clearTryAccount() {
		// Sets the character '0', not the zero char the field starts with. Both values fail the
		// '1' checks in dealMessage and onKeyDown.
		tryAccount = '0';
	}

	void markExitApp() {
		exitApp = true;
	}

	// 保存设置,释放资源并关闭界面
	void releaseAndFinish() {
		// Order matters here. The music and sound flags are saved to the "record" store before
		// anything is released, and the game client is released before the popup singletons, view
		// and socket. Any exception skips every later step, including finish(), and is only
		// logged.
		try {
			LogUtil.log("phoneactivity ondestroy");
			LogUtil.log("music = " + GameSetting.music + " gamesound = " + GameSetting.sound);
			SharedPrefStore store = new SharedPrefStore(this);
			store.save("music", GameSetting.music, "record");
			store.save("sound", GameSetting.sound, "record");
			running = false;
			LogUtil.log("phoneactivity ondestroy1");
			if (gameClient != null) {
				gameClient.release();
				gameClient = null;
				LogUtil.log("phoneactivity ondestroy2");
			}
			// Each singleton is fetched with null arguments and then reset, mirroring the
			// get-then-reset pairing onCreate performs with this activity and mainHandler.
			NoticeManager.getInstance(null).release();
			LogUtil.log("phoneactivity ondestroy3");
			MatchPricePool.getInstance(null).release();
			MatchQueuePopup.getInstance(null, null);
			MatchQueuePopup.reset();
			ExchangePopup.getInstance(null, null);
			ExchangePopup.reset();
			SafeBoxPopup.getInstance(null);
			SafeBoxPopup.reset();
			ShopPopup.getInstance(null);
			ShopPopup.reset();
			FeedbackPopup.getInstance(null);
			FeedbackPopup.reset();
			LogUtil.log("phoneactivity ondestroy4");
			// Clearing these fields drops the activity's own references before the explicit
			// System.gc() request below.
			app = null;
			if (gameView != null) {
				gameView.release();
				gameView = null;
			}
			if (gameSocket != null) {
				gameSocket.close();
				gameSocket = null;
			}
			LogUtil.log("phoneactivity socketGame ondestroy");
			if (soundPlayer != null) {
				soundPlayer.release();
				soundPlayer = null;
			}
			receivedMsg = null;
			player = null;
			heartbeatThread = null;
			// Both tasks are stopped through their running flag and then dropped. Their threads
			// are never joined here.
			if (loginTimeoutTask != null) {
				loginTimeoutTask.running = false;
				loginTimeoutTask = null;
			}
			if (reconnectTask != null) {
				reconnectTask.running = false;
				reconnectTask = null;
			}
			mainHandler = null;
			titleImage = null;
			accountImage = null;
			accountText = null;
			moneyImage = null;
			moneyText = null;
			roomNameText = null;
			roomImage = null;
			roomTjImage = null;
			roomTjNameText = null;
			roomTjgdfImage = null;
			roomTjgdfNameText = null;
			roomJjcImage = null;
			roomJjcNameText = null;
			roomListView = null;
			roomTjListView = null;
			roomTjgdfListView = null;
			musicButton = null;
			extendButton = null;
			feedbackButton = null;
			changeAccountButton = null;
			shopButton = null;
			exchangeButton = null;
			hallLayout = null;
			settingView = null;
			tuiguangPopup = null;
			tuiguangView = null;
			loginPopup = null;
			zhanjiView = null;
			username = null;
			userPwd = null;
			deviceId = null;
			System.gc();
			// System.exit ends the process at this point, so finish() below runs only when exitApp
			// is false.
			if (exitApp) {
				System.exit(0);
			}
			finish();
		} catch (Exception e) {
			LogUtil.log("Exception in phonemajiongActivity err:" + e.toString());
		}
	}

	void startModifyActivity() {
		// Passes the login name, the current nickname and the password without its first
		// character, the same stripped form sent to gameClient.login. player must already be set,
		// or reading the nickname throws and the activity is not started.
		Intent intent = new Intent();
		intent.putExtra("name", username);
		intent.putExtra("nickname", player.nickname);
		intent.putExtra("pwd", userPwd.substring(1));
		intent.setClass(getApplicationContext(), ModifyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	void markRewardReady() {
		rewardReady = true;
	}

	/**
	 * Only request code 1000 is handled, and a null Intent does nothing. A missing "result" extra
	 * defaults to 1 and so counts as failure. Result 0 shows the progress dialog, stamps
	 * payStartTime and starts a PayRewardThread; anything else shows a long failure toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1000){
			if(data!=null){
				int error = data.getIntExtra("result",1);
				if(error==0){
					LogUtil.log("PhoneMajiongActivity  支付成功!");
					showProgressDialog("购买成功,正在给您领取金币,如果没有领取成功,请重新登陆领取");
					payStartTime = System.currentTimeMillis();
					payRewardThread = new PayRewardThread(this);
					payRewardThread.start();
				}else{
					Toast.makeText(this,"购买失败",Toast.LENGTH_LONG).show();
					LogUtil.log("PhoneMajiongActivity  支付失败!");
				}
					
			}
		}
		
	} 


	/**
	 * Merges one room-list frame into the list for its game id. valueA is the number of 28-byte
	 * records in the body, valueB the game id (12, 7 or 44), and num decides whether the hall is
	 * told to refresh. Rooms are matched by exact name, so a repeated name is skipped and the
	 * stored entry keeps its earlier id, player count and threshold. A frame for any other game id
	 * is only logged.
	 */
	private void dealRoomInfo(GameMessage message) {
		LogUtil.log("in DealRoomInfoMsg!");
		int i = 0;

		// Any room reply means the server answered, so the login countdown restarts from zero.
		if (this.loginTimeoutTask != null) {
			this.loginTimeoutTask.reset();
			this.loginTimeoutTask.elapsed = 0;
		}

		// Both values are narrowed to short. A count of 32768 would become -32768, and the record
		// loops below would run zero times.
		short roomNum = (short) message.valueA;
		short gameId = (short) message.valueB;

		short num = (short) message.num;


		LogUtil.log("roomNum = "+roomNum +"gameId = "+gameId+"valueB = "+message.valueB+"num = "+num);

		if (12 == gameId) {
			RoomInfo roomInfo = null;
			if(this.roomListInfo.rooms!=null){
			for (byte idx=0;idx<this.roomListInfo.rooms.size();idx++)
			{LogUtil.log("i = "+idx+" roomInfo = "+this.roomListInfo.rooms.get(idx).name);
			}}
			// Each record is 28 bytes: a 16-byte name, then roomId, peoples and doorSill as ints
			// at offsets 16, 20 and 24. For i = 2 the record starts at 56, so roomId is read at
			// 72, peoples at 76 and doorSill at 80.
			for (i = 0; i < roomNum; i++) {
				roomInfo = new RoomInfo();
				roomInfo.name = ByteUtil.readString(message.data, i * 28, 16);
				LogUtil.log("roomName = " + roomInfo.name);
				roomInfo.roomId = ByteUtil.toInt(message.data, 16 + i * 28);
				roomInfo.peoples = ByteUtil.toInt(message.data, 20 + i * 28);
				roomInfo.doorSill = ByteUtil.toInt(message.data, 24 + i * 28);
				byte pos =0;
				// The scan stops at the first equal name or runs to size(). Only the second
				// outcome appends the room and increments count. An empty list appends directly.
				if(this.roomListInfo.rooms.size()>0)
				{
				for (pos =0;pos<this.roomListInfo.rooms.size();pos++)
			{
						if(this.roomListInfo.rooms.get(pos).name.compareTo(roomInfo.name)==0)
							break;
					}
			if(pos==this.roomListInfo.rooms.size()){
				this.roomListInfo.rooms.add(roomInfo);
					this.roomListInfo.count++;}}
				else {   this.roomListInfo.rooms.add(roomInfo); this.roomListInfo.count++;}
				roomInfo = null;
			}


			// The refresh (130 for this list) is posted only for a frame whose num is 0, and only
			// once roomAdapter exists. Frames with a nonzero num just accumulate rooms. The 7 and
			// 44 branches test the same adapter, which showHall creates together with the other
			// two.
			if(this.roomAdapter!=null&&num==0){
				mainHandler.sendEmptyMessage(130);}

			roomInfoReady = true;
		} else if (7 == gameId) {
			// Same record parse and name de-duplication as the 12 branch, into roomTjListInfo,
			// posting 131 when done. Unlike that branch it does not set roomInfoReady.
			if(this.roomTjListInfo.rooms!=null){
			for (byte idx=0;idx<this.roomTjListInfo.rooms.size();idx++)
			{LogUtil.log("i = "+idx+" roomInfo = "+this.roomTjListInfo.rooms.get(idx).name);
			}}

			RoomInfo roomInfo = null;

			for (i = 0; i < roomNum; i++) {

				roomInfo = new RoomInfo();
				roomInfo.name = ByteUtil.readString(message.data, i * 28, 16);


				roomInfo.roomId = ByteUtil.toInt(message.data, 16 + i * 28);
				roomInfo.peoples = ByteUtil.toInt(message.data, 20 + i * 28);
				roomInfo.doorSill = ByteUtil.toInt(message.data, 24 + i * 28);

				LogUtil.log("tianjin-->roomName = " + roomInfo.name+" roomId="+roomInfo.roomId+" peoples="+roomInfo.peoples+" doorSill="+roomInfo.doorSill);
				byte pos = 0;
				if(this.roomTjListInfo.rooms.size()>0)
				{for (pos =0;pos<this.roomTjListInfo.rooms.size();pos++)
					{
						if(this.roomTjListInfo.rooms.get(pos).name.compareTo(roomInfo.name)==0)
							break;}
					if(pos==this.roomTjListInfo.rooms.size()){
				this.roomTjListInfo.rooms.add(roomInfo);
					this.roomTjListInfo.count++;}
			}else {     this.roomTjListInfo.rooms.add(roomInfo); this.roomTjListInfo.count++;}

				roomInfo = null;
			}


			if(this.roomAdapter!=null&&num==0){
				mainHandler.sendEmptyMessage(131);}

		} else if (44 == gameId) {
			// Same parse and de-duplication again, into roomTjgdfListInfo, posting 132.
			if(this.roomTjgdfListInfo.rooms!=null){
			for (byte idx=0;idx<this.roomTjgdfListInfo.rooms.size();idx++)
			{LogUtil.log("i = "+idx+" roomInfo = "+this.roomTjgdfListInfo.rooms.get(idx).name);
			}}

			RoomInfo roomInfo = null;
			for (i = 0; i < roomNum; i++) {

				roomInfo = new RoomInfo();
				roomInfo.name = ByteUtil.readString(message.data, i * 28, 16);
				LogUtil.log("roomName = " + roomInfo.name);
				roomInfo.roomId = ByteUtil.toInt(message.data, 16 + i * 28);
				roomInfo.peoples = ByteUtil.toInt(message.data, 20 + i * 28);
				roomInfo.doorSill = ByteUtil.toInt(message.data, 24 + i * 28);
				byte pos =0;
				if(this.roomTjgdfListInfo.rooms.size()>0)
				{
					for (pos =0;pos<this.roomTjgdfListInfo.rooms.size();pos++) {
						if (this.roomTjgdfListInfo.rooms.get(pos).name.compareTo(roomInfo.name) == 0)
							break;
					}
					if(pos==this.roomTjgdfListInfo.rooms.size()){
						this.roomTjgdfListInfo.rooms.add(roomInfo);
						this.roomTjgdfListInfo.count++;}}
				else {   this.roomTjgdfListInfo.rooms.add(roomInfo); this.roomTjgdfListInfo.count++;}
				roomInfo = null;
			}

			if(this.roomAdapter!=null&&num==0){
				mainHandler.sendEmptyMessage(132);}

		} else {
			LogUtil.log("err gameid");
		}
	}

	// 解析收到的数据并按指令分发处理
	void dealMessage(byte[] data) {
		// Header layout: the marker is read with readNetShort at 0 and the command at 2, four
		// single bytes follow at 4 to 7, valueA is at 8 and valueB at 12. Then recv.data.length
		// body bytes are copied from 16. With a body of L bytes the trailer holds num at 16+L,
		// index at 20+L, checkCode at 22+L, valueC at 24+L and valueD at 28+L.
		try {
			GameMessage recv = this.receivedMsg;
			// A new GameMessage is allocated only for the first frame; after that receivedMsg is
			// refilled. Its data array length fixes where the trailer starts.
			if (recv == null) {
				recv = new GameMessage();
			}
			LogUtil.log("data_length = " + data.length);
			recv.padding = ByteUtil.readNetShort(data, 0);
			recv.cmd = ByteUtil.readNetShort(data, 2);
			recv.version = data[4];
			recv.subVersion = data[5];
			recv.encryptType = data[6];
			recv.reserved = data[7];
			recv.valueA = ByteUtil.readInt(data, 8);
			recv.valueB = ByteUtil.readInt(data, 12);
			ByteUtil.copyBytes(data, 16, recv.data, 0, recv.data.length);
			int offset = recv.data.length + 16;
			recv.num = ByteUtil.readInt(data, offset);
			offset += 4;
			recv.index = ByteUtil.readShort(data, offset);
			LogUtil.log("msg.index = " + recv.index + "msg.index2 = " + ByteUtil.readShort(data, offset));
			offset += 2;
			recv.checkCode = ByteUtil.readNetShort(data, offset);
			offset += 2;
			recv.valueC = ByteUtil.readInt(data, offset);
			recv.valueD = ByteUtil.readInt(data, offset + 4);
			this.receivedMsg = recv;
			short cmd = this.receivedMsg.cmd;
			short padding = this.receivedMsg.padding;
			// (short) 65535 is -1, the same padding that onReconnectResult and sendHeartbeat put
			// into outgoing frames. A mismatch is logged, but the frame is still dispatched.
			if ((short) 65535 != padding) {
				LogUtil.log("严重错误  消息区分符不对! cmd = 0x"
						+ Integer.toHexString(cmd) + " padding = 0x" + Integer.toHexString(padding) + "index = "
						+ this.receivedMsg.index);
			}
			this.lastMsgTime = System.currentTimeMillis();
			// Every frame writes its index into player.msgIndex, creating a PlayerInfo if none
			// exists yet, so player is non-null in every branch below. onReconnectResult sends
			// this index back.
			if (this.player != null) {
				this.player.msgIndex = this.receivedMsg.index;
			} else {
				this.player = new PlayerInfo();
				this.player.msgIndex = this.receivedMsg.index;
			}
			LogUtil.log("处理消息cmd = " + cmd + "player.index = " + this.player.msgIndex);
			switch (cmd) {
				case 771: {
					// Only logs the outcome: valueA 1 and 2 are the two known flags, and anything
					// else is logged as an unknown flag.
					if (1 == recv.valueA) {
						LogUtil.log("注册成功!");
						break;
					}
					if (2 == recv.valueA) {
						LogUtil.log("注册失败!");
						break;
					}
					LogUtil.log("错误的注册结果标志!");
					break;
				}
				case 833: {
					// The login countdown is reset whether the login succeeded or not.
					if (this.loginTimeoutTask != null) {
						this.loginTimeoutTask.reset();
						this.loginTimeoutTask.elapsed = 0;
					}
					if (1 == recv.valueA) {
						LogUtil.log("登陆成功");
						if (this.player == null) {
							this.player = new PlayerInfo();
						}
						this.player.loginState = 1;
						this.player.uid = recv.valueB;
						LogUtil.log("player.uid = " + this.player.uid);
						// The body of a successful login is laid out as follows: the token is an
						// int at 0, the nickname 32 bytes from 32, the coin a long at 64, the
						// level byte 85, and two feature bytes at 100 and 101. A zero feature byte
						// leaves GameConst.exchangeOpen or GameConst.serverFlag as it was instead
						// of clearing it.
						this.player.token = ByteUtil.toInt(recv.data, 0);
						LogUtil.log("token received");
						this.player.nickname = ByteUtil.readString(recv.data, 32, 32);
						this.player.coin = ByteUtil.toLong(recv.data, 64);
						this.player.userName = this.username;
						this.player.level = recv.data[85];
						if (recv.data[100] != 0) {
							GameConst.exchangeOpen = true;
						}
						if (recv.data[101] != 0) {
							GameConst.serverFlag = true;
						}
						MobclickAgent.onEvent(this, "login");
						// gameClient.login gets the password without its first character and runs
						// before initSocket and startReceive at the end of this branch.
						this.gameClient.login(this.username, this.player.nickname, this.userPwd.substring(1), this.deviceId);
						if (this.reconnectTask == null) {
							this.reconnectTask = new ReconnectTask();
							this.reconnectTask.setListener(this);
							this.reconnectTask.running = true;
							this.reconnectTask.start();
						}
						SharedPrefStore store = new SharedPrefStore(this);
						// Unless tryAccount is '1' or rememberPwd is set, the stored password
						// becomes a single space. The pair is then saved under the user name in
						// "uInfo", along with "lastname".
						if (this.tryAccount != '1' && !this.rememberPwd) {
							this.userPwd = " ";
						}
						store.save(this.username, this.userPwd, "uInfo");
						store.save("lastname", this.username, "uInfo");
						mainHandler.sendEmptyMessage(2);
						LogUtil.log("连接竞技场大厅,initsocket_no272");
						// When ArenaConfig.enabled is true, the arena login frame carrying the
						// token goes out on this socket. Otherwise loginMessage is still called
						// with token 0, but its result is not sent.
						if (ArenaConfig.enabled) {
							sendRawBytes(ArenaProtocol.loginMessage(ArenaConfig.enabled, this.player.token));
						} else {
							ArenaProtocol.loginMessage(ArenaConfig.enabled, 0);
						}
						this.gameClient.initSocket();
						this.gameClient.startReceive();
						break;
					}
					// On failure the reason is read as a string of at most 64 body bytes and
					// posted as 122 with arg2 1.
					LogUtil.log("登陆失败,失败原因:"
							+ ByteUtil.readString(recv.data, 0, ByteUtil.stringLength(recv.data, 0, 64)));
					Message message = new Message();
					message.what = 122;
					message.arg2 = 1;
					message.obj = ByteUtil.readString(recv.data, 0, ByteUtil.stringLength(recv.data, 0, 64));
					mainHandler.sendMessage(message);
					break;
				}
				case 836:
					dealRoomInfo(this.receivedMsg);
					break;
				case 837: {
					Message message = new Message();
					// A successful reconnect refreshes uid, token and loginState and posts 122
					// with arg2 0. The short at body offset 4 sits at the same offset where
					// onReconnectResult writes the client's last index; here it is only logged.
					// valueA 2 posts the reason with arg2 1.
					if (1 == recv.valueA) {
						LogUtil.log("DealReconnectMsg  1 收到重连成功返回指令！");
						this.player.uid = recv.valueB;
						this.player.token = ByteUtil.toInt(recv.data, 0);
						this.player.loginState = 1;
						short lastIndex = ByteUtil.readShort(recv.data, 4);
						message.what = 122;
						message.arg2 = 0;
						message.obj = "重连成功!";
						mainHandler.sendMessage(message);
						LogUtil.log("last_index = " + lastIndex + "ConstVar.msg_index = " + GameConst.msgIndex);
						break;
					}
					if (2 == recv.valueA) {
						LogUtil.log("DealReconnectMsg2  重连失败");
						message.what = 122;
						message.arg2 = 1;
						message.obj = "重连失败!失败原因:"
								+ ByteUtil.readString(recv.data, 0, ByteUtil.stringLength(recv.data, 0, 64));
						mainHandler.sendMessage(message);
						break;
					}
					LogUtil.log(" DealReconnectMsg3      错误的重连结果标志");
					break;
				}
				case 838: {
					if (this.loginTimeoutTask != null) {
						this.loginTimeoutTask.reset();
						this.loginTimeoutTask.elapsed = 0;
					}
					// A seat reply is ignored entirely while already in state 60, including
					// failures.
					if (60 != this.clientState) {
						if (1 == recv.valueA) {
							if (this.clientState != 60) {
								LogUtil.log("msg.ValueB = " + recv.valueB);
								// valueB 7, 12 and 44 set GameConst.gameType to 0, 1 and 2, the
								// same game ids dealRoomInfo groups rooms by. Any other id leaves
								// gameType unchanged.
								if (7 == recv.valueB) {
									GameConst.gameType = 0;
								} else if (12 == recv.valueB) {
									GameConst.gameType = 1;
								} else if (44 == recv.valueB) {
									GameConst.gameType = 2;
								}
								// clientState becomes 60 before message 1 is posted. From then on,
								// game frames go to the default branch and wait there until
								// gameView is assigned.
								this.clientState = 60;
								mainHandler.sendEmptyMessage(1);
								this.soundPlayer.playMusic(R.raw.game, true);
								MobclickAgent.onEvent(this, "game");
								// A fresh LoginPopup is built on every successful seat. It is made
								// focusable, dismissible by an outside touch and free of the soft
								// keyboard, and toggleGamePopup shows or hides it.
								this.loginPopup = new LoginPopup(this);
								this.loginPopup.getPopup().setFocusable(true);
								this.loginPopup.getPopup().setOutsideTouchable(true);
								this.loginPopup.getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
								this.loginPopup.getPopup().setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
							}
							break;
						}
						// A failed seat posts its reason of at most 64 bytes as 122 with arg2 0,
						// unlike the login failure, which uses arg2 1.
						Message message = new Message();
						message.what = 122;
						message.arg2 = 0;
						message.obj = ByteUtil.readString(recv.data, 0, ByteUtil.stringLength(recv.data, 0, 64));
						mainHandler.sendMessage(message);
						LogUtil.log("入座返回错误:"
								+ ByteUtil.readString(recv.data, 0, ByteUtil.stringLength(recv.data, 0, 64)));
					}
					break;
				}
				// Both commands are consumed without action; 839 is also the command sendHeartbeat
				// sends.
				case 839:
				case 848:
					break;
				case 840: {
					// The notice text may be up to 100 body bytes and is posted as message 140.
					String text = ByteUtil.readString(recv.data, 0, ByteUtil.stringLength(recv.data, 0, 100));
					LogUtil.log("系统提示:" + text);
					Message message = new Message();
					message.what = 140;
					message.obj = text;
					mainHandler.sendMessage(message);
					break;
				}
				case 849: {
					LogUtil.log("ShowGetCoin valueA = " + recv.valueA + "valueB = " + recv.valueB + " coin = "
							+ ByteUtil.toLong(recv.data, 0));
					// valueA picks the update. 1 and 3 set coin from the long at body offset 0, 2
					// changes nothing, 4 replaces the token with valueB, and 5 sets or clears the
					// bonus by flag byte 8, with the amount read from offset 0.
					if (1 == recv.valueA) {
						if (this.player != null) {
							this.player.coin = ByteUtil.toLong(recv.data, 0);
						}
					} else if (2 != recv.valueA) {
						if (3 == recv.valueA) {
							this.player.coin = ByteUtil.toLong(recv.data, 0);
						} else if (4 == recv.valueA) {
							this.player.token = recv.valueB;
						} else if (5 == recv.valueA) {
							LogUtil.log("ShowGetCoin=" + recv.data[8]);
							if (recv.data[8] == 1) {
								this.player.bonusCoin = ByteUtil.toLong(recv.data, 0);
								this.hasCoinBonus = true;
								if (this.coinBonusDialog != null) {
									this.coinBonusDialog.update((byte) 1, this.player.bonusCoin);
								}
							} else {
								this.hasCoinBonus = false;
								if (this.coinBonusDialog != null) {
									this.coinBonusDialog.update((byte) 0, 0L);
								}
							}
						}
					}
					// Separately from valueA, any nonzero valueB is posted as message 150 with
					// arg1 set to valueB. That includes a valueA 4 frame, whose valueB is the new
					// token.
					if (recv.valueB != 0) {
						Message message = new Message();
						message.what = 150;
						message.arg1 = recv.valueB;
						mainHandler.sendMessage(message);
					}
					break;
				}
				case 850: {
					// valueB travels as arg1 and valueA as arg2 of message 1002. Text of at most
					// 99 body bytes is attached only when valueB is 2.
					Message message = new Message();
					message.what = 1002;
					message.arg1 = recv.valueB;
					message.arg2 = recv.valueA;
					if (recv.valueB == 2) {
						message.obj = ByteUtil.readString(recv.data, 0, ByteUtil.stringLength(recv.data, 0, 99));
					}
					mainHandler.sendMessage(message);
					break;
				}
				case 854: {
					if (1 == recv.valueA) {
						this.rewardReady = false;
						this.rewardCoin = ByteUtil.toLong(recv.data, 0);
						mainHandler.sendEmptyMessage(220);
					}
					break;
				}
				// Config update. valueB 1 downloads the URL read from the body and records it.
				// valueB 2 with valueA 0 first deletes the file at ArenaFiles.configPath, then
				// downloads and records the new URL. valueB 2 with any other valueA parses the
				// existing file at that path, and other valueB values do nothing. readUrl receives
				// dataLength(data) - 1.
				case 869: {
					Context context = getApplicationContext();
					ArenaLog.log("0x365 valueA=" + recv.valueA + " valueB=" + recv.valueB);
					if (recv.valueB == 1) {
						short length = ArenaProtocol.dataLength(recv.data);
						String fileUrl = ArenaProtocol.readUrl(recv.data, length - 1);
						ArenaLog.log("0x365-valueb=1-fileurl=" + fileUrl);
						ArenaProtocol.download(fileUrl, context);
						ArenaFiles.saveUrl(fileUrl);
						break;
					}
					if (recv.valueB == 2) {
						if (recv.valueA == 0) {
							short length = ArenaProtocol.dataLength(recv.data);
							String fileUrl = ArenaProtocol.readUrl(recv.data, length - 1);
							ArenaLog.log("0x365-valueB=2-fileurl=" + fileUrl);
							try {
								// Failure to delete is only logged, and the download still runs
								// afterwards.
								new File(ArenaFiles.configPath).delete();
							} catch (Exception e) {
								ArenaLog.log(e.toString());
							}
							ArenaProtocol.download(fileUrl, context);
							ArenaFiles.saveUrl(fileUrl);
							break;
						}
						try {
							ArenaProtocol.parseConfig(ArenaFiles.configPath);
						} catch (SAXException e) {
							ArenaLog.log(e.toString());
						} catch (IOException e) {
							ArenaLog.log(e.toString());
						}
					}
					break;
				}
				default:
					// A nonpositive index is logged, but the frame is still handled.
					if (this.receivedMsg.index <= 0) {
						LogUtil.log("严重错误  消息index = " + this.receivedMsg.index);
					}
					LogUtil.log("clientState = " + this.clientState + "GameView = " + this.gameView);
					// This thread sleeps in 50 ms steps while clientState is 60 and gameView is
					// still null. It continues once gameView is assigned or clientState leaves 60.
					// In the hall state the frame is dropped.
					while (60 == this.clientState && this.gameView == null) {
						Thread.sleep(50L);
					}
					if (60 == this.clientState) {
						this.gameView.dealMessage(this.receivedMsg);
					}
					break;
			}
		} catch (Exception e) {
			// Any exception, including a frame too short for the header and trailer, ends handling
			// of that frame and is logged with the command held in receivedMsg.
			LogUtil.log("Exception in phoneMajiongActivity dealmsg err:" + e.toString() + " msgRec.cmd "
					+ (this.receivedMsg == null ? "" : this.receivedMsg.cmd));
		}
	}

	void showSystemDialog(String text) {
		// Same two-button layout as the coin dialog, showing the given text. Both listeners
		// receive this activity.
		new AlertDialog.Builder(this).setTitle("系统提示").setMessage(text)
				.setNegativeButton("返回", new SystemDialogBackListener(this))
				.setPositiveButton("确认", new SystemDialogConfirmListener(this))
				.show();
	}

	/**
	 * 在主界面显示提示信息
	 * 
	 */
	void showProgressDialog(String text) {
		// Only one progress dialog exists at a time. An earlier one is cancelled, dismissed and
		// dropped before the new one is created. Touching outside cannot close it.
		if(progressDialog!=null){
			progressDialog.cancel();
			progressDialog.dismiss();
			progressDialog=null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(text);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
	}

	void clearProgressDialog() {
		// Drops the reference without dismissing, so a dialog still on screen stays there until it
		// is closed by other means.
		progressDialog = null;
	}

	// 显示大厅,首次显示时初始化控件和布局
	void showHall() {
		// The hall layout is inflated once and then reused, and setContentView replaces whatever
		// view was showing. The block below runs only on the first call. Every size is a dimension
		// resource scaled by GameConst.xZoom for widths and left margins and by GameConst.yZoom
		// for heights and top margins, so 100 px at xZoom 1.5 becomes 150.
		if (hallLayout == null) {
			hallLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.hall, null);
		}
		setContentView(hallLayout);
		LogUtil.log("dev showHall signInAward");
		if (firstHall) {
			firstHall = false;
			titleImage = (ImageView) findViewById(R.id.imgTitle);
			accountImage = (ImageView) findViewById(R.id.imgAccount);
			accountText = (TextView) findViewById(R.id.textAccount);
			moneyImage = (ImageView) findViewById(R.id.imgMoney);
			moneyText = (TextView) findViewById(R.id.textMoney);
			roomNameText = (TextView) findViewById(R.id.textRoom);
			hallButton = (ImageButton) findViewById(R.id.hall_button);
			// The hall button is kept in the layout but hidden, and it still gets its size and
			// margins further down.
			hallButton.setVisibility(View.INVISIBLE);
			roomTjgdfNameText = (TextView) findViewById(R.id.textRoomTjgdf);
			roomTjgdfImage = (ImageView) findViewById(R.id.imgRoomTjgdf);
			roomTjgdfImage.setOnClickListener(new RoomTjgdfClickListener(this));
			roomTjNameText = (TextView) findViewById(R.id.textRoomTj);
			roomTjImage = (ImageView) findViewById(R.id.imgRoomTj);
			roomTjImage.setOnClickListener(new RoomTjClickListener(this));
			roomImage = (ImageView) findViewById(R.id.imgRoom);
			roomImage.setOnClickListener(new RoomClickListener(this));
			roomTjListView = (ListView) findViewById(R.id.roomTjList);
			// Adapters are created only if still null, each over the rooms list of its RoomList.
			if (roomTjAdapter == null) {
				roomTjAdapter = new RoomListAdapter(this, roomTjListInfo.rooms);
			}
			roomTjListView.setAdapter(roomTjAdapter);
			roomTjListView.setOnItemClickListener(new RoomTjItemClickListener(this));
			roomTjListView.setVisibility(View.INVISIBLE);
			roomListView = (ListView) findViewById(R.id.roomList);
			if (roomAdapter == null) {
				roomAdapter = new RoomListAdapter(this, roomListInfo.rooms);
			}
			roomListView.setAdapter(roomAdapter);
			roomListView.setOnItemClickListener(new RoomItemClickListener(this));
			roomTjgdfListView = (ListView) findViewById(R.id.roomTjgdfList);
			if (roomTjgdfAdapter == null) {
				roomTjgdfAdapter = new RoomListAdapter(this, roomTjgdfListInfo.rooms);
			}
			roomTjgdfListView.setAdapter(roomTjgdfAdapter);
			roomTjgdfListView.setOnItemClickListener(new RoomTjgdfItemClickListener(this));
			changeAccountButton = (ImageButton) findViewById(R.id.qiehuanzhanghao);
			changeAccountButton.setOnClickListener(new ChangeAccountClickListener(this));
			shopButton = (ImageButton) findViewById(R.id.shangcheng);
			shopButton.setOnClickListener(new ShopClickListener(this));
			exchangeButton = (ImageButton) findViewById(R.id.duihuanbn);
			// GameConst.exchangeOpen comes from byte 100 of the login reply. When it is off, the
			// exchange button stays invisible with no listener, and the six buttons below take
			// their left margins from the dimensions ending in _1.
			if (GameConst.exchangeOpen) {
				exchangeButton.setOnClickListener(new ExchangeClickListener(this));
			} else {
				exchangeButton.setVisibility(View.INVISIBLE);
			}
			safeBoxButton = (ImageButton) findViewById(R.id.safeboxbutton);
			safeBoxButton.setOnClickListener(new SafeBoxClickListener(this));
			extendButton = (ImageButton) findViewById(R.id.extendButton);
			extendButton.setOnClickListener(new ExtendClickListener(this));
			feedbackButton = (ImageButton) findViewById(R.id.feedbackButton);
			feedbackButton.setOnClickListener(new FeedbackClickListener(this));
			musicButton = (Button) findViewById(R.id.musicButton);
			// The closemusic drawable is used while music is on and openmusic while it is off.
			if (GameSetting.music) {
				musicButton.setBackgroundResource(R.drawable.closemusic);
			} else {
				musicButton.setBackgroundResource(R.drawable.openmusic);
			}
			musicButton.setOnClickListener(new MusicClickListener(this));
			roomListView.setVisibility(View.INVISIBLE);
			roomJjcNameText = (TextView) findViewById(R.id.textRoomJJC);
			roomJjcImage = (ImageView) findViewById(R.id.imgRoomJJC);
			roomJjcImage.setOnClickListener(new RoomJjcClickListener(this));
			Resources res = getResources();
			RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams) titleImage.getLayoutParams();
			titleLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.title_width));
			titleLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.title_height));
			RelativeLayout.LayoutParams accountLayout = (RelativeLayout.LayoutParams) accountImage.getLayoutParams();
			int accountTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.account_margintop));
			int accountLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.account_marginleft));
			accountLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.account_width));
			accountLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.account_height));
			accountLayout.setMargins(accountLeft, accountTop, 0, 0);
			RelativeLayout.LayoutParams moneyLayout = (RelativeLayout.LayoutParams) moneyImage.getLayoutParams();
			int moneyTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.money_margintop));
			int moneyLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.money_marginleft));
			moneyLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.money_width));
			moneyLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.money_height));
			moneyLayout.setMargins(moneyLeft, moneyTop, 0, 0);
			RelativeLayout.LayoutParams roomLayout = (RelativeLayout.LayoutParams) roomImage.getLayoutParams();
			int roomTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.room_top));
			int roomLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.room_left));
			roomLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.room_width));
			roomLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.room_height));
			roomLayout.setMargins(roomLeft, roomTop, 0, 0);
			RelativeLayout.LayoutParams roomNameLayout = (RelativeLayout.LayoutParams) roomNameText.getLayoutParams();
			int roomNameTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.roomName_top));
			roomNameLayout.setMargins((int) (GameConst.xZoom * res.getDimension(R.dimen.roomName_left)),
					roomNameTop, 0, 0);
			RelativeLayout.LayoutParams roomTjLayout = (RelativeLayout.LayoutParams) roomTjImage.getLayoutParams();
			int roomTjTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.roomtj_top));
			int roomTjLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.roomtj_left));
			roomTjLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.room_width));
			roomTjLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.room_height));
			roomTjLayout.setMargins(roomTjLeft, roomTjTop, 0, 0);
			RelativeLayout.LayoutParams roomTjNameLayout = (RelativeLayout.LayoutParams) roomTjNameText.getLayoutParams();
			int roomTjNameTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.roomNameTj_top));
			roomTjNameLayout.setMargins((int) (GameConst.xZoom * res.getDimension(R.dimen.roomNameTj_left)),
					roomTjNameTop, 0, 0);
			RelativeLayout.LayoutParams roomTjgdfLayout = (RelativeLayout.LayoutParams) roomTjgdfImage.getLayoutParams();
			int roomTjgdfTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.roomtjgdf_top));
			int roomTjgdfLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.roomtjgdf_left));
			roomTjgdfLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.room_width));
			roomTjgdfLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.room_height));
			roomTjgdfLayout.setMargins(roomTjgdfLeft, roomTjgdfTop, 0, 0);
			RelativeLayout.LayoutParams roomTjgdfNameLayout = (RelativeLayout.LayoutParams) roomTjgdfNameText.getLayoutParams();
			int roomTjgdfNameTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.roomNameTjgdf_top));
			roomTjgdfNameLayout.setMargins((int) (GameConst.xZoom
					* res.getDimension(R.dimen.roomNameTjgdf_left)), roomTjgdfNameTop, 0, 0);
			RelativeLayout.LayoutParams accountTextLayout = (RelativeLayout.LayoutParams) accountText.getLayoutParams();
			int accountTextTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.textAccount_margintop));
			accountTextLayout.setMargins((int) (GameConst.xZoom
					* res.getDimension(R.dimen.textAccount_marginleft)), accountTextTop, 0, 0);
			RelativeLayout.LayoutParams moneyTextLayout = (RelativeLayout.LayoutParams) moneyText.getLayoutParams();
			int moneyTextTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.textMoney_margintop));
			moneyTextLayout.setMargins((int) (GameConst.xZoom
					* res.getDimension(R.dimen.textMoney_marginleft)), moneyTextTop, 0, 0);
			RelativeLayout.LayoutParams roomListLayout = (RelativeLayout.LayoutParams) roomListView.getLayoutParams();
			// The three room lists are scaled by fixed factors, not by the zoom values. A width of
			// 800 becomes 500, and a top margin of 90 becomes 60.
			roomListLayout.width = (int) (roomListLayout.width * 0.625F);
			roomListLayout.topMargin = (int) (0.6666667F * roomListLayout.topMargin);
			RelativeLayout.LayoutParams roomTjListLayout = (RelativeLayout.LayoutParams) roomTjListView.getLayoutParams();
			roomTjListLayout.width = (int) (roomTjListLayout.width * 0.625F);
			roomTjListLayout.topMargin = (int) (0.6666667F * roomTjListLayout.topMargin);
			RelativeLayout.LayoutParams roomTjgdfListLayout = (RelativeLayout.LayoutParams) roomTjgdfListView.getLayoutParams();
			roomTjgdfListLayout.width = (int) (roomTjgdfListLayout.width * 0.625F);
			roomTjgdfListLayout.topMargin = (int) (0.6666667F * roomTjgdfListLayout.topMargin);
			RelativeLayout.LayoutParams musicLayout = (RelativeLayout.LayoutParams) musicButton.getLayoutParams();
			int musicTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.music_margintop));
			int musicLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.music_marginleft));
			musicLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.music_width));
			musicLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.music_height));
			musicLayout.setMargins(musicLeft, musicTop, 0, 0);
			// Both branches size the same six buttons with the same widths, heights and top
			// margins. Only the left margins differ.
			if (GameConst.exchangeOpen) {
				RelativeLayout.LayoutParams changeAccountLayout = (RelativeLayout.LayoutParams) changeAccountButton.getLayoutParams();
				int changeAccountTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.qiehuanzhanghao_margintop));
				int changeAccountLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.qiehuanzhanghao_marginleft));
				changeAccountLayout.width = (int) (GameConst.xZoom
						* res.getDimension(R.dimen.qiehuanzhanghao_width));
				changeAccountLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.qiehuanzhanghao_height));
				changeAccountLayout.setMargins(changeAccountLeft, changeAccountTop, 0, 0);
				RelativeLayout.LayoutParams shopLayout = (RelativeLayout.LayoutParams) shopButton.getLayoutParams();
				int shopTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.shangcheng_margintop));
				int shopLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.shangcheng_marginleft));
				shopLayout.width = (int) (GameConst.xZoom
						* res.getDimension(R.dimen.shangcheng_width));
				shopLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.shangcheng_height));
				shopLayout.setMargins(shopLeft, shopTop, 0, 0);
				RelativeLayout.LayoutParams exchangeLayout = (RelativeLayout.LayoutParams) exchangeButton.getLayoutParams();
				int exchangeTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.duihuan_margintop));
				int exchangeLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.duihuan_marginleft));
				exchangeLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.duihuan_width));
				exchangeLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.duihuan_height));
				exchangeLayout.setMargins(exchangeLeft, exchangeTop, 0, 0);
				RelativeLayout.LayoutParams safeBoxLayout = (RelativeLayout.LayoutParams) safeBoxButton.getLayoutParams();
				int safeBoxTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.safebox_margintop));
				int safeBoxLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.safebox_marginleft));
				safeBoxLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.safebox_width));
				safeBoxLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.safebox_height));
				safeBoxLayout.setMargins(safeBoxLeft, safeBoxTop, 0, 0);
				RelativeLayout.LayoutParams extendLayout = (RelativeLayout.LayoutParams) extendButton.getLayoutParams();
				int extendTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.tuiguang_margintop));
				int extendLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.tuiguang_marginleft));
				extendLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.tuiguang_width));
				extendLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.tuiguang_height));
				extendLayout.setMargins(extendLeft, extendTop, 0, 0);
				RelativeLayout.LayoutParams feedbackLayout = (RelativeLayout.LayoutParams) feedbackButton.getLayoutParams();
				int feedbackTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.hall_fankui_margintop));
				int feedbackLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.hall_fankui_marginleft));
				feedbackLayout.width = (int) (GameConst.xZoom
						* res.getDimension(R.dimen.hall_fankui_width));
				feedbackLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.hall_fankui_height));
				feedbackLayout.setMargins(feedbackLeft, feedbackTop, 0, 0);
			} else {
				RelativeLayout.LayoutParams changeAccountLayout = (RelativeLayout.LayoutParams) changeAccountButton.getLayoutParams();
				int changeAccountTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.qiehuanzhanghao_margintop));
				int changeAccountLeft = (int) (GameConst.xZoom
						* res.getDimension(R.dimen.qiehuanzhanghao_marginleft_1));
				changeAccountLayout.width = (int) (GameConst.xZoom
						* res.getDimension(R.dimen.qiehuanzhanghao_width));
				changeAccountLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.qiehuanzhanghao_height));
				changeAccountLayout.setMargins(changeAccountLeft, changeAccountTop, 0, 0);
				RelativeLayout.LayoutParams shopLayout = (RelativeLayout.LayoutParams) shopButton.getLayoutParams();
				int shopTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.shangcheng_margintop));
				int shopLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.shangcheng_marginleft_1));
				shopLayout.width = (int) (GameConst.xZoom
						* res.getDimension(R.dimen.shangcheng_width));
				shopLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.shangcheng_height));
				shopLayout.setMargins(shopLeft, shopTop, 0, 0);
				RelativeLayout.LayoutParams exchangeLayout = (RelativeLayout.LayoutParams) exchangeButton.getLayoutParams();
				int exchangeTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.duihuan_margintop));
				int exchangeLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.duihuan_marginleft_1));
				exchangeLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.duihuan_width));
				exchangeLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.duihuan_height));
				exchangeLayout.setMargins(exchangeLeft, exchangeTop, 0, 0);
				RelativeLayout.LayoutParams safeBoxLayout = (RelativeLayout.LayoutParams) safeBoxButton.getLayoutParams();
				int safeBoxTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.safebox_margintop));
				int safeBoxLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.safebox_marginleft_1));
				safeBoxLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.safebox_width));
				safeBoxLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.safebox_height));
				safeBoxLayout.setMargins(safeBoxLeft, safeBoxTop, 0, 0);
				RelativeLayout.LayoutParams extendLayout = (RelativeLayout.LayoutParams) extendButton.getLayoutParams();
				int extendTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.tuiguang_margintop));
				int extendLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.tuiguang_marginleft_1));
				extendLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.tuiguang_width));
				extendLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.tuiguang_height));
				extendLayout.setMargins(extendLeft, extendTop, 0, 0);
				RelativeLayout.LayoutParams feedbackLayout = (RelativeLayout.LayoutParams) feedbackButton.getLayoutParams();
				int feedbackTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.hall_fankui_margintop));
				int feedbackLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.hall_fankui_marginleft_1));
				feedbackLayout.width = (int) (GameConst.xZoom
						* res.getDimension(R.dimen.hall_fankui_width));
				feedbackLayout.height = (int) (GameConst.yZoom
						* res.getDimension(R.dimen.hall_fankui_height));
				feedbackLayout.setMargins(feedbackLeft, feedbackTop, 0, 0);
			}
			// Sizing outside the exchangeOpen branches applies in both layouts.
			RelativeLayout.LayoutParams hallButtonLayout = (RelativeLayout.LayoutParams) hallButton.getLayoutParams();
			int hallTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.hall_top));
			int hallLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.hall_left));
			hallButtonLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.hall_width));
			hallButtonLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.hall_height));
			hallButtonLayout.setMargins(hallLeft, hallTop, 0, 0);
			RelativeLayout.LayoutParams roomJjcLayout = (RelativeLayout.LayoutParams) roomJjcImage.getLayoutParams();
			int roomJjcTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.room_match_top));
			int roomJjcLeft = (int) (GameConst.xZoom * res.getDimension(R.dimen.room_match_left));
			roomJjcLayout.width = (int) (GameConst.xZoom * res.getDimension(R.dimen.room_width));
			roomJjcLayout.height = (int) (GameConst.yZoom * res.getDimension(R.dimen.room_height));
			roomJjcLayout.setMargins(roomJjcLeft, roomJjcTop, 0, 0);
			RelativeLayout.LayoutParams roomJjcNameLayout = (RelativeLayout.LayoutParams) roomJjcNameText.getLayoutParams();
			int roomJjcNameTop = (int) (GameConst.yZoom * res.getDimension(R.dimen.roomName_match_top));
			roomJjcNameLayout.setMargins((int) (res.getDimension(R.dimen.roomName_match_left) * GameConst.xZoom),
					roomJjcNameTop, 0, 0);
		}
		// This runs on every call, so returning to the hall refreshes nickname and coin. player
		// must be non-null here. A null nickname leaves the previous text in place.
		if (player.nickname != null) {
			accountText.setText(player.nickname);
		}
		moneyText.setText(Long.toString(player.coin));
	}

	void backToHallState() {
		// Only the state changes. gameView is left in place, unlike exitGameToHall, which also
		// sends the leave frame and releases it.
		clientState = 50;
	}

	@Override
	public final void onDisconnected() {
		// Posts 123 with the reconnecting text. It then marks the player logged out, which stops
		// sendHeartbeat until a login or reconnect reply sets loginState back to 1.
		Message msg = new Message();
		msg.what = 123;
		msg.obj = "与服务器断开连接,正在重连...";
		mainHandler.sendMessage(msg);
		if (player == null) {
			player = new PlayerInfo();
		}
		player.loginState=0;
	}
	@Override
	public final void doEventStep( byte step) {
		// Steps 10, 20 and 30 are ignored in the game state. Any other nonzero step resets the
		// login countdown and posts 122, with the step in arg1. arg2 is 1 only for step 30, the
		// same value the login-failure path uses. A nonzero step outside these three still posts
		// 122, but with a null text, and step 0 does nothing.
		try {

			LogUtil.log("phonemajiong deoevent_step = " + step);
			if (step != 0) {
				String msg = null;
				if (10 == step) {
					if (this.clientState == 60) {
						return;
					}
					msg = "进入游戏超时,请重新入座!";
				} else if (20 == step) {
					if (this.clientState == 60) {
						return;
					}
					msg = "请求房间信息超时,请稍候请求房间信息!";
				} else if (30 == step) {
					if (this.clientState == 60) {
						return;
					}
					msg = "登陆游戏超时,请检查网络重新登陆";
				}
				if (this.loginTimeoutTask != null) {
					this.loginTimeoutTask.reset();
					this.loginTimeoutTask.elapsed = 0;
				}
				Message msgTemp = new Message();
				msgTemp.what = 122;
				msgTemp.arg1 = step;
				if (30 == step) {
					msgTemp.arg2 = 1;
				} else {
					msgTemp.arg2 = 0;
				}
				msgTemp.obj = msg;

				mainHandler.sendMessage(msgTemp);
			}

		} catch (Exception e) {
			LogUtil.log("Exception in phonemajiongActivity doEvent_step  err:"
					+ e.toString());
		}

	}

	@Override
	public final void postMessage(int cmd, int arg1, Object obj) {
		// Bridge for other classes: the command becomes what, arg1 and obj pass through, and arg2
		// is always 0.
		Message msg = new Message();
		msg.what = cmd;
		msg.arg1 = arg1;
		msg.arg2 = 0;
		msg.obj = obj;
		mainHandler.sendMessage(msg);
	}

	@Override
	public final void onCoinChanged(long coin) {
		// Updates the model and the TextView immediately, so the caller must be on the UI thread,
		// and showHall must already have created moneyText.
		player.coin=coin;

		moneyText.setText(Long.toString(player.coin));
	}
    @Override
	public final void updatePopupText(String text) {
    	// loginPopup is created by the first successful seat reply, so this call has to come after
    	// that reply.
    	loginPopup.setText(text);
    	
	}
	public final void showTip(String text,byte type) {
		// Type 0 gives a short toast. Any other type opens a one-button dialog whose listener
		// receives the type.
		if(type==0){
			ByteUtil.showToast(this, text, Toast.LENGTH_SHORT, false);
		}else{

		AlertDialog.Builder b = new AlertDialog.Builder(this)
		.setTitle("系统提示")
				.setMessage(text)
		.setPositiveButton("确认",
				new TipConfirmListener(this, type));
		b.show();
		}
	}

	@Override
	public final void playGameSound(short rid) {
		LogUtil.log("PlayGameSound  hall000 rid =   " + rid);
		// Ignored once releaseAndFinish has dropped soundPlayer.
		if (soundPlayer != null) {
			LogUtil.log("PlayGameSound  hall rid =   " + rid);
			soundPlayer.playSound(rid);
		}
	}

	@Override
	public final void onCigaretteInfo(short countPrice, long coin, long count) {

		// The three values reach the handler as one space-separated string. For example, price 5,
		// coin 100 and count 20 become "5 100 20" under message 600.
		Message msg = new Message();
		msg.what = 600;
		msg.obj = countPrice + " " + coin + " " + count;
		mainHandler.sendMessage(msg);

		LogUtil.log("香烟   金币  = " + coin + "数量 = " + count + "单价 = "
				+ countPrice);

	}
	
	@Override
	public final void onReconnectResult(boolean success) {
		// On success this builds a command 864 frame. valueA is the uid, the token fills body
		// bytes 0 to 3, and the last received index is stored low byte first at bytes 4 and 5. So
		// msgIndex 0x0102 gives data[4] = 0x02 and data[5] = 0x01. The frame's own index is
		// GameConst.msgIndex modulo 65535, and the counter is not advanced here.
		if(success){
			    short msgIndex = (short)player.msgIndex;
				LogUtil.log("发送重连指令    msg_index = "+msgIndex);

			GameMessage gmsg = new GameMessage();
				gmsg.cmd = 864;
				gmsg.padding = -1;
				gmsg.valueA = player.uid;
				gmsg.index =  (short)(GameConst.msgIndex % 65535);
				ByteUtil.writeInt(gmsg.data, 0, player.token);
				gmsg.data[5] = (byte) (msgIndex >> 8);
				gmsg.data[4] = (byte) msgIndex;
				byte[] data = ByteUtil.encode(gmsg);
				// The counter grows only after a full one-second sleep, so the loop makes at most
				// 12 sendNow attempts: the first one plus 11 retries. An interrupted sleep is not
				// counted. The loop also ends if gameSocket becomes null.
				byte cont_send = 0;
				// 发送失败时每秒重试,最多重试十余次
				while (gameSocket != null && !gameSocket.sendNow(data)) {
					try {
						Thread.sleep(1000);
						if (cont_send++ > 10) {
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}


				}
				// reconnecting is cleared on both paths whatever the send outcome, which lets
				// sendHeartbeat run again.
				if(gameSocket!=null){
					gameSocket.reconnecting=false;
				}
			
				LogUtil.log("发送重连指令!");
		}else{
				LogUtil.log("重新连接失败!");
				// A failed reconnect posts 122 with arg2 1, the same arg2 the login failure uses.
				Message msg = new Message();
				msg.what = 122;
				msg.arg2 = 1;
				msg.obj = "重连失败,请重新登陆游戏!";
				mainHandler.sendMessage(msg);
				if(gameSocket!=null){
					gameSocket.reconnecting =false;
				}
		}

	}
	@Override
	public final void addMessageToSend(byte[] data) {
		LogUtil.log("add msg to send");
		// Goes through sendRawBytes, so the caller may block for a second when a send fails.
		sendRawBytes(data);
	}
	@Override
	public final void showZhanjiToHall(StringBuffer[] zhanjidata,int isUpdate) {
		LogUtil.log("phone-->showZhanjiToHall-->isUpdate="+isUpdate);
		// isUpdate 1 stores the new data and posts 202 with arg1 1. 2 posts the same message but
		// keeps the previous data, 3 posts 202 with arg1 2, and other values do nothing.
		if(isUpdate==1){
			this.zhanjiData = zhanjidata;
			Message msg = new Message();
			msg.what=202;
			msg.arg1=1;
			mainHandler.sendMessage(msg);
		}else if(isUpdate==2){
			Message msg = new Message();
			msg.what=202;
			msg.arg1=1;
			mainHandler.sendMessage(msg);

		}else if(isUpdate==3){
			Message msg = new Message();
			msg.what=202;
			msg.arg1=2;
			mainHandler.sendMessage(msg);

		}

	}

	@Override
	public final void postHallUpdate() {
		mainHandler.sendEmptyMessage(180);
	}

	@Override
	public final void onZhanjiMessage(byte zhanjimsgType) {

	}

	// 控制音乐状态
	@Override
	public final void pauseMusic( boolean pause) {
		// Acts only while music is enabled in GameSetting. With music off, pause and resume both
		// leave the player as it is.
		if (soundPlayer != null) {
			if (GameSetting.music) {
				if (pause) {
					soundPlayer.pause();
				} else {
					soundPlayer.resume();
				}
			

			}

		}
	}

	public final void sendRawBytes(byte[] raw_bytes) {

		// Makes at most two attempts. A failed send blocks the calling thread for one second, then
		// tries once more and ignores that result. Nothing is sent while gameSocket is null.
		if (gameSocket != null) {
			if (!gameSocket.send(raw_bytes)) {
				// 发送不成功时等待一秒后重发一次
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				gameSocket.send(raw_bytes);
			}
		}
	}

	@Override
	public final void postZhanjiHide() {

		mainHandler.sendEmptyMessage(203);
	}
	
	
	@Override
	public final void toggleGamePopup(byte zhanjimsgType) {
		// Records the type and flips loginPopup between shown, centred on its anchor, and
		// dismissed. Nothing happens until the popup and its anchor exist.
		this.zhanjiFlag = zhanjimsgType;
		if(loginPopup!=null&&loginPopup.getAnchor()!=null){
        if(!loginPopup.getPopup().isShowing()){
            loginPopup.getPopup().showAtLocation(loginPopup.getAnchor(),Gravity.CENTER,0,0);
        }else{
            loginPopup.getPopup().dismiss();
        }
    }


	}

	@Override
	public final void confirmExitGame() {
		// Acts only in state 60. It closes the settings popup, then asks with the coin-penalty
		// warning if the engine reports that the player joined a game, or with the plain leave
		// prompt otherwise. gameView must be set in this state.
		if (50 != clientState) {
			if (60 == clientState) {
				if (settingPopup != null) {
					if (settingPopup.isShowing()) {
						settingPopup.dismiss();
					}
				}

				if (gameView.engine.state.joinedGame) {
					AlertDialog.Builder b = new AlertDialog.Builder(
							this)
							.setTitle("提示")
							.setMessage("您正在游戏中,退出会扣除金币,确定要退出？")
							.setNegativeButton("取消", new MenuExitPenaltyCancelListener(this))
							.setPositiveButton("确认",
									new MenuExitPenaltyConfirmListener(this));

					b.show();
				} else {
					AlertDialog.Builder b = new AlertDialog.Builder(
							this)
							.setTitle("提示")
							.setMessage("确认退出游戏到大厅？")
							.setNegativeButton("取消", new MenuLeaveGameCancelListener(this))
							.setPositiveButton("确认",
									new MenuLeaveGameConfirmListener(this));

					b.show();
				}
			}
		}
	}

	// 心跳
	@Override
	public final void sendHeartbeat() {
        // Skipped while the socket is reconnecting or the player is not logged in, and gameSocket
        // must exist. Each heartbeat advances GameConst.msgIndex and sends it modulo 65535, so a
        // counter of 65536 goes out as index 1.
        if(!this.gameSocket.reconnecting)
        {
       if (player!=null&&player.loginState == 1) {
			GameMessage gmsg = new GameMessage();
			gmsg.cmd = 839;
			gmsg.padding = -1;
			gmsg.index = (short)(GameConst.msgIndex++ % 65535);
			sendRawBytes(ByteUtil.encode(gmsg));
		}}
	}

	@Override
	public final void stopMusic() {
		// soundPlayer must still exist; releaseAndFinish sets it to null.
		soundPlayer.stopMusic();
	}

	@Override
	public final void toggleExchangePopup(){
		// Same show-or-dismiss toggle as toggleGamePopup, applied to the ExchangePopup singleton
		// configured in onCreate. It acts only once that popup has an anchor.
		if (ExchangePopup.getInstance(null, null).getAnchor() != null) {
			if (!ExchangePopup.getInstance(null, null).getPopup().isShowing()) {
				ExchangePopup.getInstance(null, null).getPopup().showAtLocation(ExchangePopup.getInstance(null, null).getAnchor(), Gravity.CENTER, 0, 0);
			}else{
				ExchangePopup.getInstance(null, null).getPopup().dismiss();
			}
		}
	}

	@Override
	public final void sendNoticeMessage() {
		Message msg = new Message();
		msg.what = 800;
		msg.arg1 = 9;
		mainHandler.sendMessage(msg);
	}

	public final void showZhanji() {
		// For entries 0 to 3 the head colour is blue if the text contains 负 and red otherwise, and
		// the marker (负) or (胜) is removed, so "A(负)" shows as "A" in blue. Only the parenthesised
		// marker is stripped, so a bare 负 stays in the text but still turns it blue.
		if (zhanjiPopup != null) {
			String data;
			if(zhanjiData[0].toString().contains("负")){
				firstHeadText.setTextColor(Color.BLUE);
				data=zhanjiData[0].toString().replace("(负)", "");
			}else if(zhanjiData[0].toString().contains("胜")){
				firstHeadText.setTextColor(Color.RED);
				data=zhanjiData[0].toString().replace("(胜)", "");
			}else{
				firstHeadText.setTextColor(Color.RED);
				data=zhanjiData[0].toString();
			}
			firstHeadText.setText(data);
			String data1;
			if(zhanjiData[1].toString().contains("负")){
				secondHeadText.setTextColor(Color.BLUE);
				data1=zhanjiData[1].toString().replace("(负)", "");
			}else if(zhanjiData[1].toString().contains("胜")){
				secondHeadText.setTextColor(Color.RED);
				data1=zhanjiData[1].toString().replace("(胜)", "");
			}else{
				secondHeadText.setTextColor(Color.RED);
				data1=zhanjiData[1].toString();
			}
			secondHeadText.setText(data1);
			String data2;
			if(zhanjiData[2].toString().contains("负")){
				thirdHeadText.setTextColor(Color.BLUE);
				data2=zhanjiData[2].toString().replace("(负)", "");
			}else if(zhanjiData[2].toString().contains("胜")){
				thirdHeadText.setTextColor(Color.RED);
				data2=zhanjiData[2].toString().replace("(胜)", "");
			}else{
				thirdHeadText.setTextColor(Color.RED);
				data2=zhanjiData[2].toString();
			}
			thirdHeadText.setText(data2);
			String data3;
			if(zhanjiData[3].toString().contains("负")){
				forthHeadText.setTextColor(Color.BLUE);
				data3=zhanjiData[3].toString().replace("(负)", "");
			}else if(zhanjiData[3].toString().contains("胜")){
				forthHeadText.setTextColor(Color.RED);
				data3=zhanjiData[3].toString().replace("(胜)", "");
			}else{
				forthHeadText.setTextColor(Color.RED);
				data3=zhanjiData[3].toString();
			}
			forthHeadText.setText(data3);

			// Content and final texts are copied unchanged from entries 4 to 11.
			firstContentText.setText(zhanjiData[4].toString());
			secondContentText.setText(zhanjiData[5].toString());
			thirdContentText.setText(zhanjiData[6].toString());
			forthContentText.setText(zhanjiData[7].toString());

			firstFinalText.setText(zhanjiData[8].toString());
			secondFinalText.setText(zhanjiData[9].toString());
			thirdFinalText.setText(zhanjiData[10].toString());
			forthFinalText.setText(zhanjiData[11].toString());

			// The popup is shown only in the game state. The texts and the close listener are
			// still refreshed in any state.
			if(clientState==60){
				zhanjiPopup.showAtLocation(zhanjiView,Gravity.CENTER,0,0);
			}
			zhanjiCloseButton.setOnClickListener(new ZhanjiCloseListener(this));

		}
	}

	@Override
	public final void onExitMatch() {
	
		exitMatch();
}
	//退出比赛
	public final void exitMatch() {
		// Sends the exit-match frame built from the player token; player must be set.
		sendRawBytes(MsgEncoder.exitMatch(player.token));
	}

	@Override
	public final void quitApp() {

		// If the login screen is still alive it is finished too, and exitApp is set, so a later
		// releaseAndFinish ends the process. Otherwise only this activity finishes.
		if (LoginActivity.instance != null) {
			exitApp = true;
			LoginActivity.instance.finish();
		}
		finish();

	}
	@Override
	public final void exitGameToHall() {

		// In state 60 it sends the leave-table frame using player slot 0's tableId before
		// releasing the view, because gameView is cleared right after. The state returns to 50
		// even when gameView was already null.
		if (clientState == 60) {
			LogUtil.log("退出游戏到大厅1111!");
			if (this.gameView != null) {
				sendRawBytes(MsgEncoder.leaveTable(gameView.engine.state.players[0].tableId));
				this.gameView.release();
				this.gameView = null;
			}
			clientState = 50;
		}

	}

	@Override
	public final void playGameMusic() {
		// soundPlayer must still exist when this is called.
		soundPlayer.playMusic(R.raw.game, true);
	}



	@Override
	public final void noticeHallShow() {
		// Posts 2, the same message a successful login sends, and switches the loop back to the
		// hall track. The 30 ms sleep blocks the calling thread.
		try {
			mainHandler.sendEmptyMessage(2);
			soundPlayer.playMusic(R.raw.hall, true);
			Thread.sleep(30);
		} catch (InterruptedException e) {
			LogUtil.log("InterruptedException err in noticeHallShow " + e.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Setup order matters. Zoom comes first, since every popup size below uses it, followed by
		// the Intent extras. mainHandler is created before anything that receives it, the room
		// lists, gameClient and soundPlayer before the worker threads start, and the popups last.
		// Any exception aborts setup and runs releaseAndFinish.
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// Zoom is computed once per process, only while both factors are still 0. After the
			// swap, mScreenHeight holds the longer side, compared with 1280, and mScreenWidth the
			// shorter, compared with 720. A 1920x1080 screen gives 1.5 for both. An 800x480 screen
			// gives 0.625 and about 0.667, so screenType is 1.
			if(0.0f==GameConst.xZoom&&0.0f==GameConst.yZoom){

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int mScreenWidth = dm.widthPixels;
			int mScreenHeight = dm.heightPixels;
			//计算缩放比例!
			if(mScreenHeight < mScreenWidth)
            {
				int temp = mScreenWidth;
				mScreenWidth = mScreenHeight;
				mScreenHeight = temp;
			}

			GameConst.xZoom=(float) (mScreenHeight / 1280.0);
			GameConst.yZoom=(float)(mScreenWidth / 720.0);
            if(GameConst.xZoom<1.0f&&GameConst.yZoom<1.0f)
            {
             GameConst.screenType = 1;

            }
			// This check runs after the one above and overrides it. A 480x320 screen is first
			// marked 1 and then 0, because its longer side is at most 480.
			if(mScreenHeight<=480||mScreenWidth<=320)
            {

             GameConst.screenType = 0;
            }LogUtil.log("screenHeight = "+mScreenWidth+"screenHeight = "+mScreenHeight+"  ConstVar.xZoom = "+GameConst.xZoom+"  ConstVar.yZoom = "+GameConst.yZoom);
            System.out.println("screenHeight = "+mScreenWidth+"screenHeight = "+mScreenHeight+"  ConstVar.xZoom = "+GameConst.xZoom+"  ConstVar.yZoom = "+GameConst.yZoom);
           }

			setContentView(R.layout.loginwait);
			Intent in = getIntent();
			// Extras absent from the Intent leave the field defaults in place. username and
			// userPwd are read unconditionally and may be null.
			if (in.hasExtra("try")) {
				tryLogin = in.getBooleanExtra("try", false);
			}
			if (in.hasExtra("tryaccount")) {
				tryAccount = in.getCharExtra("tryaccount", '0');
			}
			this.username = in.getStringExtra("username");
			this.userPwd = in.getStringExtra("userpwd");
			if (in.hasExtra("rember")) {
				rememberPwd = in.getBooleanExtra("rember", false);
				LogUtil.log("rember_pwd = " + rememberPwd);
			}
            this.deviceId = DeviceUtil.hash(DeviceUtil
					.hash(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
							.getDeviceId()));
			//等待动画
			ImageView img = ((ImageView) findViewById(R.id.imgWait));
			waitAni = (AnimationDrawable) img.getBackground();
			ViewTreeObserver vto = img.getViewTreeObserver();
			vto.addOnPreDrawListener(new WaitAnimationPreDrawListener(this));
			// mainHandler must exist before MyApp, CoinBonusDialog and the popup singletons
			// receive it, and before the threads below can post to it.
			mainHandler = new MainHandler(this);
			app = (MyApp) getApplication();
			app.setHandler(mainHandler);
			coinBonusDialog = new CoinBonusDialog(this, mainHandler);
			// The three lists must exist before the message thread starts, because dealRoomInfo
			// adds to their rooms without null checks.
			this.roomListInfo = new RoomList();
			this.roomTjListInfo = new RoomList();
			this.roomTjgdfListInfo = new RoomList();
			
			loginTimeoutTask = new ReconnectTask();
			loginTimeoutTask.setListener(this);
			gameClient = new GameClient(this, this);
			//设置音乐
			if(soundPlayer == null){
				soundPlayer=SoundPlayer.getInstance(this);
				soundPlayer.setMusicOn(GameSetting.music);
				soundPlayer.setSoundOn(GameSetting.sound);
				soundPlayer.playMusic(R.raw.hall,true);
			}

			// The message processing, lobby and heartbeat threads start only after gameClient,
			// soundPlayer and the room lists exist. Only the heartbeat thread is kept in a field.
			new MessageProcessThread(this).start();

			new LobbyThread(this).start();//大厅线程
			heartbeatThread = new HeartbeatThread(this);
			heartbeatThread.start();

			

			Resources res = getResources();
			
			//战绩
			zhanjiView = this.getLayoutInflater().inflate(
					R.layout.zhanjipop, null);
			// Popup sizes are design pixels multiplied by zoom, so 1064 x 646 at zoom 1.5 becomes
			// 1596 x 969. The popup does not take focus but closes on an outside touch.
			zhanjiPopup = new PopupWindow(zhanjiView,
					(int) (1064.0F * GameConst.xZoom),
					(int) (646.0F * GameConst.yZoom));
			zhanjiPopup.setFocusable(false);
			zhanjiPopup.setOutsideTouchable(true);
			zhanjiPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
			zhanjiScroll = (ScrollView) zhanjiView.findViewById(R.id.scroll);
			RelativeLayout.LayoutParams zhanjiscrollLayout = (RelativeLayout.LayoutParams) zhanjiScroll
					.getLayoutParams();
			int scrollTop = (int) (res
					.getDimension(R.dimen.scroll_top) * GameConst.yZoom);
			int scrollLeft = (int) (res
					.getDimension(R.dimen.scroll_left) * GameConst.xZoom);
			zhanjiscrollLayout.width = (int) (res
					.getDimension(R.dimen.scroll_width) * GameConst.xZoom);
			zhanjiscrollLayout.height = (int) (res
					.getDimension(R.dimen.scroll_height) * GameConst.yZoom);
			zhanjiscrollLayout.setMargins(scrollLeft, scrollTop, 0, 0);
			
			//关闭按钮
			zhanjiCloseButton = (ImageButton) zhanjiView.findViewById(R.id.close);
			RelativeLayout.LayoutParams zhanjiLayout = (RelativeLayout.LayoutParams) zhanjiCloseButton
					.getLayoutParams();
			int closeLeft = (int) (res
					.getDimension(R.dimen.close_left) * GameConst.xZoom);
			int closeTop = (int) (res
					.getDimension(R.dimen.close_top) * GameConst.yZoom);
			zhanjiLayout.width = (int) (res
					.getDimension(R.dimen.close_width) * GameConst.xZoom);
			zhanjiLayout.height = (int) (res
					.getDimension(R.dimen.close_height) * GameConst.yZoom);
			zhanjiLayout.setMargins(closeLeft, closeTop, 0, 0);
			
			//名字
			firstHeadText = (TextView) zhanjiView.findViewById(R.id.firstHead);
			RelativeLayout.LayoutParams firstLayout = (RelativeLayout.LayoutParams) firstHeadText
					.getLayoutParams();
			// All four head texts share one scaled top margin and one scaled box width. Only the
			// left margin differs per column.
			int head_top = (int) (res
					.getDimension(R.dimen.head_top) * GameConst.yZoom);
			int firstbg_left = (int) (res
					.getDimension(R.dimen.firstbg_left) * GameConst.xZoom);
			firstLayout.width = (int) (res
					.getDimension(R.dimen.zhanjikuang_width) * GameConst.xZoom);
			firstLayout.setMargins(firstbg_left, head_top, 0, 0);

			secondHeadText = (TextView) zhanjiView.findViewById(R.id.secondHead);
			RelativeLayout.LayoutParams secondLayout = (RelativeLayout.LayoutParams) secondHeadText
					.getLayoutParams();
			int secondbg_left = (int) (res
					.getDimension(R.dimen.secondbg_left) * GameConst.xZoom);
			secondLayout.width = (int) (res
					.getDimension(R.dimen.zhanjikuang_width) * GameConst.xZoom);
			secondLayout.setMargins(secondbg_left, head_top, 0, 0);

			thirdHeadText = (TextView) zhanjiView.findViewById(R.id.thirdHead);
			RelativeLayout.LayoutParams thirdLayout = (RelativeLayout.LayoutParams) thirdHeadText
					.getLayoutParams();
			int thirdbg_left = (int) (res
					.getDimension(R.dimen.thirdbg_left) * GameConst.xZoom);
			thirdLayout.width = (int) (res
					.getDimension(R.dimen.zhanjikuang_width) * GameConst.xZoom);
			thirdLayout.setMargins(thirdbg_left, head_top, 0, 0);

			forthHeadText = (TextView) zhanjiView.findViewById(R.id.forthHead);
			RelativeLayout.LayoutParams forthLayout = (RelativeLayout.LayoutParams) forthHeadText
					.getLayoutParams();
			int forthbg_left = (int) (res
					.getDimension(R.dimen.forthbg_left) * GameConst.xZoom);
			forthLayout.width = (int) (res
					.getDimension(R.dimen.zhanjikuang_width) * GameConst.xZoom);
			forthLayout.setMargins(forthbg_left, head_top, 0, 0);
			
			firstContentText = (TextView) zhanjiView.findViewById(R.id.firstContent);
			RelativeLayout.LayoutParams firstContentLayout = (RelativeLayout.LayoutParams) firstContentText
					.getLayoutParams();
			int firstbg_left_content = (int) (res
					.getDimension(R.dimen.firstbg_left) * GameConst.xZoom);
			// Each content text is twice the box width plus 10. With a 200 px box and xZoom 1.5
			// that is (200 + 10) * 1.5 * 2 = 630.
			firstContentLayout.width = (int) ((res
					.getDimension(R.dimen.zhanjikuang_width) + 10) * GameConst.xZoom * 2);
			firstContentLayout.setMargins(firstbg_left_content, head_top, 0, 0);

			secondContentText = (TextView) zhanjiView.findViewById(R.id.secondContent);
			RelativeLayout.LayoutParams secondContentLayout = (RelativeLayout.LayoutParams) secondContentText
					.getLayoutParams();
			int secondbg_left_content = (int) (res
					.getDimension(R.dimen.secondbg_left) * GameConst.xZoom);
			secondContentLayout.width = (int) ((res
					.getDimension(R.dimen.zhanjikuang_width) + 10) * GameConst.xZoom * 2);
			secondContentLayout.setMargins(secondbg_left_content, head_top, 0, 0);

			thirdContentText = (TextView) zhanjiView.findViewById(R.id.thirdContent);
			RelativeLayout.LayoutParams thirdContentLayout = (RelativeLayout.LayoutParams) thirdContentText
					.getLayoutParams();
			int thirdbg_left_content = (int) (res
					.getDimension(R.dimen.thirdbg_left) * GameConst.xZoom);
			thirdContentLayout.width = (int) ((res
					.getDimension(R.dimen.zhanjikuang_width) + 10) * GameConst.xZoom * 2);
			thirdContentLayout.setMargins(thirdbg_left_content, head_top, 0, 0);

			forthContentText = (TextView) zhanjiView.findViewById(R.id.forthContent);
			RelativeLayout.LayoutParams forthContentLayout = (RelativeLayout.LayoutParams) forthContentText
					.getLayoutParams();
			int forthbg_left_content = (int) (res
					.getDimension(R.dimen.forthbg_left) * GameConst.xZoom);
			forthContentLayout.width = (int) ((res
					.getDimension(R.dimen.zhanjikuang_width) + 10) * GameConst.xZoom * 2);
			forthContentLayout.setMargins(forthbg_left_content, head_top, 0, 0);
			
			firstFinalText = (TextView) zhanjiView.findViewById(R.id.firstFinal);
			RelativeLayout.LayoutParams firstFinalLayout = (RelativeLayout.LayoutParams) firstFinalText
					.getLayoutParams();
			// The final texts reuse the head column margins with their own scaled top.
			int final_top = (int) (res
					.getDimension(R.dimen.final_top) * GameConst.yZoom);
			firstFinalLayout.width = (int) (res
					.getDimension(R.dimen.zhanjikuang_width) * GameConst.xZoom);
			firstFinalLayout.setMargins(firstbg_left, final_top, 0, 0);

			secondFinalText = (TextView) zhanjiView.findViewById(R.id.secondFinal);
			RelativeLayout.LayoutParams secondFinalLayout = (RelativeLayout.LayoutParams) secondFinalText
					.getLayoutParams();
			secondFinalLayout.width = (int) (res
					.getDimension(R.dimen.zhanjikuang_width) * GameConst.xZoom);
			secondFinalLayout.setMargins(secondbg_left, final_top, 0, 0);

			thirdFinalText = (TextView) zhanjiView.findViewById(R.id.thirdFinal);
			RelativeLayout.LayoutParams thirdFinalLayout = (RelativeLayout.LayoutParams) thirdFinalText
					.getLayoutParams();
			thirdFinalLayout.width = (int) (res
					.getDimension(R.dimen.zhanjikuang_width) * GameConst.xZoom);
			thirdFinalLayout.setMargins(thirdbg_left, final_top, 0, 0);

			forthFinalText = (TextView) zhanjiView.findViewById(R.id.forthFinal);
			RelativeLayout.LayoutParams forthFinalLayout = (RelativeLayout.LayoutParams) forthFinalText
					.getLayoutParams();
			forthFinalLayout.width = (int) (res
					.getDimension(R.dimen.zhanjikuang_width) * GameConst.xZoom);
			forthFinalLayout.setMargins(forthbg_left, final_top, 0, 0);

			
			//具体的胡牌-->下方
			detailMsgScroll = (ScrollView) zhanjiView.findViewById(R.id.detailMsgScroll);
			RelativeLayout.LayoutParams detailMsgLayout = (RelativeLayout.LayoutParams) detailMsgScroll
					.getLayoutParams();
			int detailMsg_left = (int) (res
					.getDimension(R.dimen.firstbg_left) * GameConst.xZoom);
			int detailMsg_top = (int) (res
					.getDimension(R.dimen.detailmsg_top) * GameConst.yZoom);
			detailMsgLayout.width = (int) (res
					.getDimension(R.dimen.scroll_width) * GameConst.xZoom);
			detailMsgLayout.height = (int) (res
					.getDimension(R.dimen.detailmsg_height) * GameConst.yZoom);
			detailMsgLayout.setMargins(detailMsg_left, detailMsg_top, 0, 0);
			//最底部标题
			zhanjiTitleText = (TextView) zhanjiView.findViewById(R.id.title);
			// The title sits in a LinearLayout, so its params are cast to that type; only its
			// width is scaled.
			LinearLayout.LayoutParams zhanjiTitleLayout = (LinearLayout.LayoutParams) zhanjiTitleText
					.getLayoutParams();
			zhanjiTitleLayout.width = (int) (res
					.getDimension(R.dimen.scroll_width) * GameConst.xZoom);


			// 设置
			settingView = this.getLayoutInflater()
					.inflate(R.layout.setting_main, null);
			// The settings popup is 720 x 405 design pixels, which is 1080 x 607 at zoom 1.5. It
			// is not focusable and closes on an outside touch.
			settingPopup = new PopupWindow(settingView,
					(int) (720.0F * GameConst.xZoom),
					(int) (405.0F * GameConst.yZoom));
			settingPopup.setFocusable(false);
			settingPopup.setOutsideTouchable(true);
			settingPopup.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources()));

			volumeSeekBar = (SeekBar) settingView.findViewById(R.id.syssetting_seekbar_volume);
			bgMusicView =  (ImageView) settingView.findViewById(R.id.syssetting_cb_bgmusic);
			bgEffectView = (ImageView) settingView.findViewById(R.id.syssetting_cb_bgeffect);
			
			RelativeLayout.LayoutParams seekLayout = (RelativeLayout.LayoutParams) volumeSeekBar
					.getLayoutParams();
			// Only the volume bar's top margin is scaled, as 141 * yZoom, which is 211 at zoom
			// 1.5.
			seekLayout.setMargins(0, (int) (GameConst.yZoom * 141.0F), 0, 0);
			
			RelativeLayout.LayoutParams bgMusicLayout = (RelativeLayout.LayoutParams) bgMusicView
					.getLayoutParams();
			int bgmusic_left = (int) (GameConst.xZoom * 57.0F);
			int bgmusic_top = (int) (GameConst.yZoom * 249.0F);
			bgMusicLayout.width = (int) (GameConst.xZoom * 289.0F);
			bgMusicLayout.height = (int) (GameConst.yZoom * 60.0F);
			bgMusicLayout.setMargins(bgmusic_left, bgmusic_top, 0, 0);
			
			RelativeLayout.LayoutParams bgEffectLayout = (RelativeLayout.LayoutParams) bgEffectView
					.getLayoutParams();
			int bgeffect_left = (int) (GameConst.xZoom * 372.0F);
			int bgeffect_top = (int) (GameConst.yZoom * 249.0F);
			bgEffectLayout.width = (int) (GameConst.xZoom * 289.0F);
			bgEffectLayout.height = (int) (GameConst.yZoom * 60.0F);
			bgEffectLayout.setMargins(bgeffect_left, bgeffect_top, 0, 0);

           // The initial controls mirror the saved state: the volume comes from soundPlayer, and
           // each flag chooses the press or the normal drawable.
           volumeSeekBar.setProgress(soundPlayer.getVolume());
           if(GameSetting.music)
        	   bgMusicView.setBackgroundResource(R.drawable.setting_bgmusic_press);
           else
        	   bgMusicView.setBackgroundResource(R.drawable.setting_bgmusic_normal);
           if(GameSetting.sound)
        	   bgEffectView.setBackgroundResource(R.drawable.setting_gmusic_press);
           else
        	   bgEffectView.setBackgroundResource(R.drawable.setting_gmusic_normal);
           
           volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
           bgMusicView.setOnClickListener(new BgMusicClickListener(this));
           bgEffectView.setOnClickListener(new BgEffectClickListener(this));           
           
    		// Each hall popup singleton is first obtained with this activity and mainHandler, then
    		// reset, then fetched again to be made focusable and dismissible by outside touch.
    		// releaseAndFinish runs the matching reset. MatchQueuePopup is configured without a
    		// reset here.
    		ExchangePopup.getInstance(this, mainHandler);
    		ExchangePopup.reset();
    		ExchangePopup.getInstance(this,mainHandler).getPopup().setFocusable(true);
    		ExchangePopup.getInstance(this, mainHandler).getPopup().setOutsideTouchable(true);
    		ExchangePopup.getInstance(this, mainHandler).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
    		
    		MatchQueuePopup.getInstance(this, mainHandler).getPopup().setFocusable(true);
    		MatchQueuePopup.getInstance(this, mainHandler).getPopup().setOutsideTouchable(true);
    		MatchQueuePopup.getInstance(this, mainHandler).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
    		
    		SafeBoxPopup.getInstance(this);
    		SafeBoxPopup.reset();
    		SafeBoxPopup.getInstance(this).getPopup().setFocusable(true);
    		SafeBoxPopup.getInstance(this).getPopup().setOutsideTouchable(true);
    		SafeBoxPopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
    		
    		ShopPopup.getInstance(this);
    		ShopPopup.reset();
    		ShopPopup.getInstance(this).getPopup().setFocusable(true);
    		ShopPopup.getInstance(this).getPopup().setOutsideTouchable(true);
    		ShopPopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
    		
    		FeedbackPopup.getInstance(this);
    		FeedbackPopup.reset();
    		FeedbackPopup.getInstance(this).getPopup().setFocusable(true);
    		FeedbackPopup.getInstance(this).getPopup().setOutsideTouchable(true);
    		FeedbackPopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
    		
    		LogUtil.log("MatchPricePool Init");
    		MatchPricePool.getInstance(this);
            
            //推广二维码
            tuiguangView = this.getLayoutInflater().inflate(R.layout.tuiguang_main,null);
            // Unlike the other hall popups, an outside touch does not close this one. onTouchEvent
            // dismisses it when a touch reaches the activity.
            tuiguangPopup = new PopupWindow(tuiguangView,(int)(846.0F* GameConst.xZoom),(int)(555.0F* GameConst.yZoom));
    		tuiguangPopup.setFocusable(true);
    		tuiguangPopup.setOutsideTouchable(false);
    		tuiguangPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
    		tuiguangTwoCodeView = (ImageView) tuiguangView.findViewById(R.id.tuiguang_twoCode);
    		RelativeLayout.LayoutParams mLayout = (RelativeLayout.LayoutParams) this
    					.tuiguangTwoCodeView.getLayoutParams();
    		mLayout.width = (int) (getResources().getDimension(R.dimen.tuiguang_twocode_width) * GameConst.xZoom);
    		mLayout.height = (int) (getResources().getDimension(R.dimen.tuiguang_twocode_height) * GameConst.yZoom);
    		mLayout.setMargins((int) (getResources().getDimension(R.dimen.tuiguang_twocode_left) * GameConst.xZoom),
    				(int) (getResources().getDimension(R.dimen.tuiguang_twocode_top) * GameConst.yZoom), 0, 0);
    		tuiguangInfoButton = (ImageButton) tuiguangView.findViewById(R.id.tuiguang_info);
			 RelativeLayout.LayoutParams rLayout = (RelativeLayout.LayoutParams) this.tuiguangInfoButton.getLayoutParams();
			 rLayout.width = (int) (getResources().getDimension(R.dimen.extendinfo_button_width) * GameConst.xZoom);
			 rLayout.height = (int) (getResources().getDimension(R.dimen.extendinfo_button_height) * GameConst.yZoom);
			 rLayout.setMargins((int) (getResources().getDimension(R.dimen.extendinfo_button_left) * GameConst.xZoom),
						(int) (getResources().getDimension(R.dimen.extendinfo_button_top) * GameConst.yZoom), 0, 0);
			 tuiguangInfoButton.setOnClickListener(new TuiguangInfoClickListener(this));
			 tuiguangCloseButton = (ImageButton) tuiguangView.findViewById(R.id.tuiguang_close);
			 RelativeLayout.LayoutParams nLayout = (RelativeLayout.LayoutParams) this.tuiguangCloseButton.getLayoutParams();
			 nLayout.width = (int) (getResources().getDimension(R.dimen.extendclose_button_width) * GameConst.xZoom);
			 nLayout.height = (int) (getResources().getDimension(R.dimen.extendclose_button_height) * GameConst.yZoom);
			 nLayout.setMargins((int) (getResources().getDimension(R.dimen.extendclose_button_left) * GameConst.xZoom),
						(int) (getResources().getDimension(R.dimen.extendclose_button_top) * GameConst.yZoom), 0, 0);
			 tuiguangCloseButton.setOnClickListener(new TuiguangCloseClickListener(this));
    		
    		NoticeManager.getInstance(this);
    		NoticeManager.init(this);
			
		} catch (Exception ex) {
			// The failure is logged, and the activity is torn down through the same path as a
			// normal exit.
			LogUtil.log("Exception in phonemajiong onCreate " + ex.toString());
			releaseAndFinish();
		}
		

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu toggles the settings popup and always consumes the key. Back is swallowed while
		// gameClient is still connecting, and is then handled according to the screen state.
		try {
			if (KeyEvent.KEYCODE_MENU == keyCode) { // 设置键
				if (this.settingPopup != null) {
					if (!this.settingPopup.isShowing()) {
						this.settingPopup.showAtLocation(settingView, Gravity.CENTER, 0, 0);
					} else {
						this.settingPopup.dismiss();
					}
				}

				return true;

			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 正在连接时不处理back事件
				if (gameClient != null && (gameClient.isConnecting())) {
					return true;
				}
				if (50 == clientState) { // 在大厅时
					// In the hall, an open room list or settings popup is closed first. Since this
					// first test also matches a showing settings popup, the next two branches are
					// reached only through their own list being visible.
					if ((roomListView != null && roomListView.getVisibility() == View.VISIBLE)
							|| (settingPopup != null && settingPopup.isShowing())) { // 房间选择界面
						if (settingPopup != null) {
							settingPopup.dismiss();

                         }
						if (roomListView != null) {
							roomListView.setVisibility(View.INVISIBLE);

						}
						return true;
					} else if ((roomTjListView != null && roomTjListView.getVisibility() == View.VISIBLE)
							|| (settingPopup != null && settingPopup.isShowing())) { // 房间选择界面
						if (settingPopup != null) {
							settingPopup.dismiss();

						}
						if (roomTjListView != null) {
							roomTjListView.setVisibility(View.INVISIBLE);

						}
						return true;

					}else if ((roomTjgdfListView != null && roomTjgdfListView.getVisibility() == View.VISIBLE)
							|| (settingPopup != null && settingPopup.isShowing())) { // 房间选择界面
						if (settingPopup != null) {
							settingPopup.dismiss();

						}
						if (roomTjgdfListView != null) {
							roomTjgdfListView.setVisibility(View.INVISIBLE);

						}
						return true;
					} else if (('1' == tryAccount) && (player != null && 1 == player.loginState)) {
						AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("退出提示")
								.setMessage("是否修改个性昵称和密码?").setNegativeButton("退出", new ModifyExitListener(this))
								.setPositiveButton("修改", new ModifyConfirmListener(this));

						b.show();
						return true;
					} else { // 大厅
						AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("提示")
								.setMessage("确认退出游戏？").setNegativeButton("取消", new ExitCancelListener(this))
								.setPositiveButton("确认", new ExitConfirmListener(this));

						b.show();

						return true;
					}
				} else if (60 == clientState) { // 游戏中
					// In the game, the settings popup is closed first, then the record popup, then
					// the user is asked to leave, with the coin-penalty text when the engine
					// reports a joined game. gameView must be set.
					if (this.settingPopup != null && this.settingPopup.isShowing()) {
						this.settingPopup.dismiss();

						return true;
					} else if (this.zhanjiPopup != null && this.zhanjiPopup.isShowing()) {
						this.zhanjiPopup.dismiss();

						return true;
					} else if (gameView.engine.state.joinedGame) {

						AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("提示")
								.setMessage("您正在游戏中,退出会扣除金币,确定要退出？")
								.setNegativeButton("取消", new GameExitPenaltyCancelListener(this))
								.setPositiveButton("确认", new GameExitPenaltyConfirmListener(this));

						b.show();

						return true;
					} else {
						AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("提示")
								.setMessage("确认退出游戏到大厅？")
								.setNegativeButton("取消", new LeaveGameCancelListener(this))
								.setPositiveButton("确认", new LeaveGameConfirmListener(this));

						b.show();

						return true;
					}
				}
				// Back in any other state is consumed with no action.
				return true;
			}

			// Other keys keep the default handling, and an exception in the branches above also
			// falls back to it.
			return super.onKeyDown(keyCode, event);
		} catch (Exception ex) {
			LogUtil.log("PhoneMajiongActivity onKeyDown err:" + ex.toString());
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onPause() {
		// Pauses music and reports the pause to the analytics agent. onRestart undoes the music
		// pause, so music resumes only after the activity was stopped, not after a pause followed
		// directly by onResume.
		super.onPause();
		this.pauseMusic( true);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		//激活游戏音乐
		this.pauseMusic(false);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Resumes the game view when one exists and pairs the analytics resume with onPause.
		if (this.gameView != null) {
			this.gameView.resume();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity itself receives closes the settings popup, all three room lists,
		// tuiguangPopup and the record popup before the default handling runs.
		if (this.settingPopup != null) {
			this.settingPopup.dismiss();
		}
		if (this.roomListView != null && roomListView.getVisibility() == View.VISIBLE) {
			roomListView.setVisibility(View.INVISIBLE);

		}
		if(this.roomTjListView != null && roomTjListView.getVisibility() == View.VISIBLE)
		{
			roomTjListView.setVisibility(View.INVISIBLE);

		}
		
		if(this.roomTjgdfListView != null && roomTjgdfListView.getVisibility() == View.VISIBLE)
		{
			roomTjgdfListView.setVisibility(View.INVISIBLE);

		}
		if(this.tuiguangPopup != null){
			this.tuiguangPopup.dismiss();
		}

		if(this.zhanjiPopup != null){
			this.zhanjiPopup.dismiss();
		}
		return super.onTouchEvent(event);
	}
	
}
