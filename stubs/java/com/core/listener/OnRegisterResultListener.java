// Stand-in for the sign-in service library's registration listener: no registry serves it.
// RegisterLogicProvider calls it on the main thread.
package com.core.listener;

public interface OnRegisterResultListener {

	void registerBegin();

	void registerSuccess(String token);

	void registerFail(String errorMsg);

	void verificationBegin();

	void verificationSuccess(String userId);

	void verificationFail(String errorMsg);
}
