/*
 * Handles the billing SDK's exit prompt: cancelling shows a short toast, and confirming calls
 * MIDlet.quit().
 */
package javax.payment.sdk;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import javax.microedition.midlet.MIDlet;

/**
 * 计费SDK退出游戏的回调
 */
final class ExitCallback implements GameInterface.GameExitCallback
{
  final ExitHandler owner;
  ExitCallback(final ExitHandler owner)
  {
    this.owner = owner;
  }

  /**
   *取消退出
   */
  public final void onCancelExit()
  {
    Toast.makeText(MIDlet.getInstance(), "取消退出", Toast.LENGTH_SHORT).show();
  }

  /**
   *确定退出
   */
  public final void onConfirmExit()
  {
    MIDlet.quit();
  }
}
