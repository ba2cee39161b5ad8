/*
 * Hands Weex script the stored server, user and YaZhuShou session settings in a single callback.
 */
package com.brirador.wygljava.weex.module;

import com.brirador.wygljava.agent.helper.HDZCUtils;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 注册接口获取特殊数据
 */
public class WXStorageExtendModule extends WXBaseModule {

    /**
     * The storage singleton is looked up once, when the module instance is created.
     */
    private LocalStoreSingleton storage = LocalStoreSingleton.getInstance();

    /**
     * uiThread = false lets Weex run this off the main thread.
     */
    @JSMethod(uiThread = false)
    public void getNativeConfig(JSCallback callback) {
        YaZhuShouHelper.YaZhuShouE yaZhuShou = YaZhuShouHelper.getLocalAccessToken();
        // Values travel as one positional array, so only the index tells them apart. Index 0 is
        // the server url after HDZCUtils.getServerUrl, 9 to 12 are the YaZhuShou token fields, and
        // 14 is the user account. Inserting an entry shifts every later index.
        callback.invoke(new Object[] {
                HDZCUtils.getServerUrl(storage.getServerUrl()),
                storage.getServer_ROOT(),
                storage.getExtID(),
                storage.getUserToken(),
                storage.getUserId(),
                storage.getUserName(),
                storage.getPrecinctID(),
                storage.getPrecinctName(),
                storage.getJavaApiURL(),
                yaZhuShou.accessToken,
                yaZhuShou.session_key,
                yaZhuShou.session_secret,
                yaZhuShou.apiUrl,
                storage.getSubDBConfigID(),
                storage.getUserAccount()
        });
    }
    
}
