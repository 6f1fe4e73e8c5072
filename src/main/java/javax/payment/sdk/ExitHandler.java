/*
 * Hands exiting to GameInterface.exit with the current activity and an ExitCallback built on this
 * handler.
 */
package javax.payment.sdk;

import cn.cmgame.billing.api.GameInterface;

import javax.microedition.midlet.MIDlet;

/**
 * 退出游戏：交给计费SDK确认
 */
public final class ExitHandler {
	public final void exit() {
		GameInterface.exit(MIDlet.getInstance(), new ExitCallback(this));
	}
}
