/*
 * Stand-in for the billing service: ShopPopup starts it for result 1000 with extras user and coin.
 * It answers unpaid (result 1). Only a test's own call to setPaid(true) makes it answer paid
 * (result 0); a paid order is then kept until the game server stand-in collects it.
 */
package billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class BillingActivity extends Activity {
	static boolean paid;
	static final Map<String, Long> orders = new HashMap<String, Long>();

	public static void setPaid(boolean value) {
		paid = value;
	}

	// 已支付但未发放的金币,取出后清零
	public static synchronized long collect(String user) {
		Long coin = orders.remove(user);
		return coin == null ? 0 : coin;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (paid) {
			synchronized (BillingActivity.class) {
				orders.merge(getIntent().getStringExtra("user"), getIntent().getLongExtra("coin", 0), Long::sum);
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("result", paid ? 0 : 1));
		finish();
	}
}
