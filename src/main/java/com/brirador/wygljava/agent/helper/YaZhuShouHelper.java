package com.brirador.wygljava.agent.helper;

/**
 * The session of the YaZhuShou flavor's web pages, kept in the local store.
 */
public class YaZhuShouHelper {

    public static class YaZhuShouE {
        public String accessToken;
        public String session_key;
        public String session_secret;
        public String apiUrl;
    }

    public static YaZhuShouE getLocalAccessToken() {
        return LocalStoreSingleton.getInstance().getYaZhuShouAccessToken();
    }
}
