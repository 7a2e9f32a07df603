/*
 * Callback pair through which purchase and restore outcomes are reported.
 */
package com.util;

public interface IPaymentListener {
	void onBuySuccessed(String pProductId);
	void onBuyFailure(String message);
}
