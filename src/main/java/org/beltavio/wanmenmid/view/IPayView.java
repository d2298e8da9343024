/*
 * Callbacks for sign-in, a charge string, and errors that carry a type and a message.
 */
package org.beltavio.wanmenmid.view;

public interface IPayView {
    void onSignIn();

    void onCharge(String charge);

    void onError(int type, String msg);

}
