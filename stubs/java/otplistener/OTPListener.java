/* Stand-in for the OTP input view's listener (in.aabhasjindal.otptextview.OTPListener of
 * com.github.aabhasr1:OtpView, JitPack only): any change, and a completely entered OTP.
 */
package otplistener;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
