/*
 * Handles in-app purchases and recovery of earlier orders through OrderManager and ProductInfo,
 * reporting each finished product id to an IVerifyCallback. Init stores the activity and user id
 * that later steps read, so it should run first. CheckOrder and Pay replace the stored callback,
 * so the latest caller receives completions. Order requests and order finishing run on new
 * threads, while toasts go through the activity's UI thread.
 */
package com.dorvotro.gamesdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dorvotro.gamesdk.IVerifyCallback;
import com.dorvotro.gamesdk.utils.Util;
import com.dorvotro.gamesdk.utils.ViewUtils;

public class UCPay {
	private String mUuid;
	private Activity mActivity;
	IVerifyCallback mVerifyCallback;
	/**
	 * Set when a payment starts; cleared when the user id is missing, no order id comes back, the
	 * SDK refuses the pay, or the SDK reports the pay result.
	 */
	boolean isPaying = false;
	private String curPayId = null;
	private String curOrderId = null;

	/** SDK支付结果 */
	private SDKEventReceiver payReceiver = new SDKEventReceiver() {

		@Subscribe(event = 7)
		private void onPaySucc(Bundle data) {
			if (!isPaying)
				return;
			isPaying = false;
			PaySucessfully(curPayId, curOrderId);
		}

		@Subscribe(event = 8)
		private void onPayFail(String data) {
			isPaying = false;
		}
	};

	public void Init(Activity act, String uuid) {

		mActivity = act;

		mUuid = uuid;

		UCGameSdk.defaultSdk().registerSDKEventReceiver(payReceiver);
	}

	public void CheckOrder(IVerifyCallback verifyCallback) {
		Util.LogD("UCPay->CheckOrder");

		mVerifyCallback = verifyCallback;
		// Loads stored orders before the delayed check so OrderManager.CheckOrder can see them.
		OrderManager.loadOrderList();

		// Re-check stored orders after a short delay
		Handler handler = new Handler();
		// The handler binds to the calling thread's looper and runs the check after 1000 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				OrderManager.CheckOrder(mUuid, true, new OrderManager.ICallback() {

					@Override
					public void onCall(String strId, String orderId) {
						// Each order that OrderManager reports back is finished and reported
						// through CheckPaySuccessfully.
						CheckPaySuccessfully(strId, orderId);
					}

				});
			}
		}, 1000);
	}

	public void Pay(String strID, IVerifyCallback verifyCallback) {
		Util.LogD("UCPay->Pay:strId" + strID);
		mVerifyCallback = verifyCallback;

		CheckPay(strID);
	}
	private void CheckPay(String strID){
		JumpToPay(strID);
	}

	private void JumpToPay(final String strId) {
		Util.LogD("UCPay->JumpToPay:isPaying" + isPaying);
		// A second request while one is in progress only shows a toast and returns.
		if (isPaying) {

			if (mActivity != null) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						Util.ToastLongShow(mActivity, "支付中, 请等待!!!");
					}
				});
			}
			return;
		}

		isPaying = true;

		curPayId = strId;

		if (null == mUuid || mUuid.isEmpty()) {

			// Clears the flag so a later attempt after login is not blocked.
			isPaying = false;

			Util.ToastLongShow(mActivity, "请先登陆,再支付!");

			return;
		}

		final int price = ProductInfo.getPrice(ProductInfo.getIndex(curPayId));

		new Thread(new Runnable() {
			@Override
			public void run() {
				final String orderId = OrderManager.getOrderId(mUuid, price,
						strId);

				if (orderId != null && !orderId.isEmpty()) {
					// The order id is stored before DoPay, so the delayed check in CheckOrder can
					// pick it up later.
					OrderManager.addOrderId(orderId);
					DoPay(curPayId, orderId);
				} else if (mActivity != null) {
					// On failure the flag is reset on the UI thread together with the toast.
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							isPaying = false;
							Util.ToastLongShow(mActivity, "服务器获取订单信息失败!");
						}
					});
				}
			}

		}).start();
	}

	private void DoPay(String strId, String orderId) {
		int index = ProductInfo.getIndex(strId);

		final int price = ProductInfo.getPrice(index);
		final String name = ProductInfo.getName(index);

		OrderManager.GetSignature(orderId, index);

		curOrderId = orderId;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The SDK takes the amount in yuan; product prices are in fen.
				SDKParams sdkParams = new SDKParams()
						.put("order_amount", String.format("%.2f", price / 100f))
						.put("cp_order_id", orderId)
						.put("app_name", ViewUtils.getString(mActivity, "app_name"))
						.put("product_name", name);
				try {
					UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
				} catch (IllegalArgumentException | AliNotInitException | AliLackActivityException e) {
					Util.LogE("UCPay->DoPay:" + e.getMessage());
					isPaying = false;
				}
			}
		});
	}

	public void PaySucessfully(String strId, String orderId) {
		Util.LogD("Pay->success:" + strId + ",orderId:" + orderId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!OrderManager.FinishOrder(orderId))
					return;

				// The callback fires only when FinishOrder returns true.
				mVerifyCallback.onCompleted(strId);
			}
		}).start();
	}

	private void CheckPaySuccessfully(String strId, String orderId) {
		Util.LogD("CheckPay->success:" + strId + ",orderId:" + orderId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!OrderManager.FinishOrder(orderId))
					return;

				// Same flow as PaySucessfully, but this path handles stored orders found by
				// CheckOrder.
				Util.LogD("补单成功:" + strId);

				mVerifyCallback.onCompleted(strId);
			}
		}).start();
	}

	public void CheckOrder(String cpOrderID, IVerifyCallback verifyCallback) {

	}

}
