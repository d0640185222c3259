// Stand-in for ShareSDK's OnekeyShare (not served): shares through Android's share sheet.
package cn.sharesdk.onekeyshare;

import android.content.*;

import lombok.Setter;

@Setter
public class OnekeyShare {
    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String siteUrl;

    // The share sheet signs in to nothing.
    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        context.startActivity(Intent.createChooser(send, platform == null ? "分享到" : "分享到" + platform));
    }
}
