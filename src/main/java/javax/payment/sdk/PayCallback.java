/*
 * Forwards billing results to the owning Billing's listener: result code 1 calls onSuccess, and
 * every other code, 2 included, is ignored.
 */
package javax.payment.sdk;

import cn.cmgame.billing.api.GameInterface;

/**
 * @desciption 支付结果回调
 */
final class PayCallback implements GameInterface.IPayCallback 
{

    final Billing billing;
    PayCallback(final Billing billing )
    {
       this.billing=billing;
    }

	
	/**
	 * 计费结果回调
	 */
	public final void onResult(int resultCode, String billingIndex,
			Object extra) {
		switch (resultCode) {
		
		case 1:// 购买成功
			billing.listener.onSuccess();
			break;
		case 2:
			break;
		default:
			break;
		}
	}

}
