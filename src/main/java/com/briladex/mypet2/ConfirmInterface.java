package com.briladex.mypet2;

/**
 * The answer to a question put with Communicator.confirm.
 */
public interface ConfirmInterface {
	public void yes();
	public void no();
}
