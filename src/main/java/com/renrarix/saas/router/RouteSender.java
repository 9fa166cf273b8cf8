package com.renrarix.saas.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.renrarix.baselibrary.util.LogUtils;

import java.net.URLEncoder;

/**
 * @发送路由
 */

public class RouteSender {
    public static volatile RouteSender INSTANCE;
    public static RouteSender getInstance(){
        // Double-checked locking on a volatile field creates the instance once even when several
        // threads ask at the same time.
        if(INSTANCE == null){
            synchronized (RouteSender.class){
                if(INSTANCE == null){
                    INSTANCE = new RouteSender();
                }
            }
        }
        return INSTANCE;
    }
    public void openVebView(Context context, String url){
        LogUtils.debugInfo("openVebView:url --- \n " + url);
        try {
            // Encoding keeps the page's own query intact as one parameter, e.g. a?b=c becomes
            // a%3Fb%3Dc; failures are only printed.
            String encodeUrl = URLEncoder.encode(url,"UTF-8");
            String protocolStr = "renrarix://open/webv?url="+encodeUrl;
            Router.start(context,protocolStr);
            LogUtils.debugInfo("protocolStr --- \n " + protocolStr);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
