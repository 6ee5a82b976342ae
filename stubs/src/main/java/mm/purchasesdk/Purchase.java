/*
 * Plain stand-in for the China Mobile MM purchase SDK (mm.purchasesdk.Purchase); not the
 * vendor's code. Only the members this app calls.
 * It never bills: init answers onInitFinish(-1) and order answers onBillingFinish(-1, null),
 * both through the caller's OnPurchaseListener. The OK / success codes (init 100; billing 102,
 * 104, 1001, 1001100, 1002100) are never produced.
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {

	/** Code of every answer: the purchase service is not available. */
	private static final int CODE_UNAVAILABLE = -1;

	private static Purchase instance;

	private String appId;
	private String appKey;

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int productNum) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		if (listener != null) {
			listener.onInitFinish(CODE_UNAVAILABLE);
		}
	}

	public String order(Context context, String payCode, int orderCount, String tradeId,
			boolean needInput, OnPurchaseListener listener) {
		if (listener != null) {
			listener.onBillingFinish(CODE_UNAVAILABLE, null);
		}
		return null;
	}

	/**
	 * Only -1 gets its own reason; any other code gives a generic unknown-error text with the
	 * code, unlike the MM SDK, which has a reason for each code.
	 */
	public static String getReason(int code) {
		if (code == CODE_UNAVAILABLE) {
			return "计费服务不可用";
		}
		return "未知错误(" + code + ")";
	}
}
