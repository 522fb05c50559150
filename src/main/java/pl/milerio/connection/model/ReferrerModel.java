package pl.milerio.connection.model;

import com.android.installreferrer.api.ReferrerDetails;

/**
 * Where the app was installed from, as told by the Play install referrer, plus a referrer the app
 * got by other means (extraReferrer). Sent to the server as JSON on sign-up.
 */
public class ReferrerModel {
    private String installReferrer;
    private long referrerClickTimestampSeconds;
    private long installBeginTimestampSeconds;
    private String extraReferrer;

    public ReferrerModel(ReferrerDetails details) {
        this.installReferrer = details.getInstallReferrer();
        this.referrerClickTimestampSeconds = details.getReferrerClickTimestampSeconds();
        this.installBeginTimestampSeconds = details.getInstallBeginTimestampSeconds();
    }

    public void setExtraReferrer(String extraReferrer) {
        this.extraReferrer = extraReferrer;
    }
}
