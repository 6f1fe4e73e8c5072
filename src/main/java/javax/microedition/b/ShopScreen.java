package javax.microedition.b;

import javax.payment.sdk.Billing;
import javax.payment.sdk.PurchaseListener;

/**
 * A shop screen: a layout screen whose choices go through billing.
 */
public abstract class ShopScreen extends LayoutScreen implements PurchaseListener {
	public ShopScreen(String act) {
		super(act);
	}

	/**
	 * Called once a purchase is paid.
	 */
	public abstract void onPaid();

	/**
	 * The listener's success callback. Subclasses respond in onPaid.
	 */
	public final void onSuccess() {
		onPaid();
	}

	public final void purchase(int index) {
		// A new Billing for each purchase, with this screen as its listener.
		new Billing(this).purchase(index);
	}
}
