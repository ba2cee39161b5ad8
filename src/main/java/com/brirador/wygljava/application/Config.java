/*
 * Holds fixed application settings: a 32-character key string and a list of debug server
 * environments. Each ServerE entry is built from a display name, a server endpoint URL and a root
 * URL. The list is filled once, when the class loads, by the instance initializer of an anonymous
 * ArrayList subclass, so its order is the order the entries are added. Marking the field final
 * fixes only the reference; the list itself stays a mutable ArrayList.
 */
package com.brirador.wygljava.application;

import com.brirador.wygljava.agent.data.entity.common.ServerE;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统配置信息
 */
public class Config {
    // 加密解密密钥
    public static final String ServerKey = "01234567890123456789012345678901"; // 32个字节

    /**
     * 调试模式服务器配置环境列表
     */
    public final static List<ServerE> ALL_DEBUG_SERVER_ROOT = new ArrayList<ServerE>() {
        // The anonymous subclass of the serializable ArrayList declares its own serialization
        // version.
        private static final long serialVersionUID = 1L;

        {
        // The entries are added in this order, so this one sits at index 0.
        add(new ServerE("主服务器",
                "http://www4.server.example:85/server/BriradorServer.aspx",
                "https://www3.server.example"));
        add(new ServerE("在杭",
                "http://www4.server.example:83/BriradorServer.aspx",
                "https://www3.server.example"));
        // This entry's root URL ends with a slash, unlike the root URLs of the other entries.
        add(new ServerE("在杭4、5分公司",
                "http://www4.server.example:83/zaihang45/BriradorServer.aspx",
                "https://www3.server.example/"));
        add(new ServerE("省内",
                "http://www4.server.example:83/shengnei/BriradorServer.aspx",
                "https://www3.server.example"));
        add(new ServerE("省内服务器2",
                "http://www4.server.example:83/shengnei2/BriradorServer.aspx",
                "https://www3.server.example"));
        add(new ServerE("省外",
                "http://www4.server.example:83/shengwai/BriradorServer.aspx",
                "https://www3.server.example"));
        add(new ServerE("省外2服务器",
                "http://www4.server.example:83/shengwai2/BriradorServer.aspx",
                "https://www3.server.example"));
        add(new ServerE("省外3服务器",
                "http://www4.server.example:83/shengwai3/BriradorServer.aspx",
                "https://www3.server.example"));
        }
    };
}
