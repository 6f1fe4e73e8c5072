package javax.payment.sdk;

/**
 * 计费SDK支付监听器。
 * 
 * <p>支付成功后由 {@link PayCallback} 调用。
 */
public interface PurchaseListener {


    /**
     * 支付成功时调用。
     */
    public void onSuccess();
}
