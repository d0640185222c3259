/*
 * Opens the share dialog for a company invite link built from the share key saved in preferences,
 * filling in a fixed title, text and image. The platform is passed on only when it is non-null.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {

    public static void showShare(Context context, String platform) {
        String ShareKey = UserUtil.getStringSP(context, "ShareKey");
        // The stored key is appended to the query string as it is, with no encoding.
        String url = "http://api.jobs-app.example/invite/company?sharekey=" + ShareKey;
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("131万在线雇员等你来聘，招工就用零活多多！");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("还有19万人在线等待接单，BOSS们快快发单吧！");
        oks.setImageUrl("http://download.sdk.mob.com/web/images/2019/07/26/22/1564151425661/96_96_2.21.png");

        // The same invite link serves as the title link, content link and site link.
        oks.setUrl(url);
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(context);
    }
}
