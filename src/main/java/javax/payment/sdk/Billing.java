/*
 * Starts purchases through the GameInterface billing API; results reach the PurchaseListener
 * through a PayCallback bound to this instance.
 */
package javax.payment.sdk;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import javax.microedition.midlet.MIDlet;

/**
 * 计费类，主要完成对用户的计费服务
 * 
 */
public final class Billing {
	public static boolean initialized = false;
	private static boolean enabled = true;

	final GameInterface.IPayCallback payCallback = new PayCallback(this);
	protected PurchaseListener listener;
	Activity activity;

	/**
	 * 带参数的构造函数
	 * 
	 * @param listener
	 *            支付监听器，返回支付信息
	 */
	public Billing(PurchaseListener listener) {
		this.listener = listener;
		activity = MIDlet.getInstance();
	}

	/**
	 * Sdk初始化操作
	 */
	public static void initSdk() {
		// Both initializeApp calls run whenever initialized is false, and this class never sets
		// it.
		if (!initialized) {
			GameInterface.initializeApp(MIDlet.getInstance());
			GameInterface.initializeApp(MIDlet.getInstance(), null, null, "", null, null);
		}
	}

	/**
	 * @param index
	 *            计费点序号，转换为三位的计费代码
	 */
	public final void purchase(int index) {
		// Index 0 gives "001", 8 gives "009" and 9 gives "010".
		String shopId = "00" + (index + 1);
		if (index > 8) {
			shopId = "0" + (index + 1);
		}
		GameInterface.doBilling(MIDlet.getInstance(), true, true, shopId, null, payCallback);
	}
}
