package com.brirador.wygljava.agent.data.entity.common;

import android.text.TextUtils;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

/**
 * A server the app can use: its name, the address of its API (ServerAddress) and of its web pages
 * (WyglAddress).
 */
public class ServerE {
    public int ID;
    public String ServerName;
    public String ServerAddress;
    public String WyglAddress;

    public ServerE() {
    }

    public ServerE(String serverName, String serverAddress, String wyglAddress) {
        ServerName = serverName;
        ServerAddress = serverAddress;
        WyglAddress = wyglAddress;
    }

    /** An address trimmed and with http:// when it names no scheme; "" for none. */
    public static String getFormatAddress(String address) {
        if (TextUtils.isEmpty(address) || address.trim().isEmpty()) {
            return "";
        }
        address = address.trim();
        return address.contains("://") ? address : "http://" + address;
    }

    /** The same address, apart from case, scheme added and a trailing slash. */
    public static boolean isEquals(String a, String b) {
        return trimSlash(getFormatAddress(a)).equalsIgnoreCase(trimSlash(getFormatAddress(b)));
    }

    private static String trimSlash(String address) {
        return address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
    }

    /** A copy with the name trimmed and both addresses formatted. */
    public ServerE getFormat() {
        ServerE server = new ServerE(ServerName == null ? "" : ServerName.trim(),
                getFormatAddress(ServerAddress), getFormatAddress(WyglAddress));
        server.ID = ID;
        return server;
    }

    /** Makes this the server the app uses from now on, also after a restart. */
    public void save() {
        ServerE server = getFormat();
        GlobalApplication app = GlobalApplication.getInstance();
        Utils.setData(app, "ServerUrl", server.ServerAddress);
        Utils.setData(app, "Server_ROOT", server.WyglAddress);
        Utils.setData(app, "Server_ROOT_KEY", server.ServerName);
        LocalStoreSingleton.ServerUrl = server.ServerAddress;
        LocalStoreSingleton.Server_ROOT = server.WyglAddress;
    }
}
