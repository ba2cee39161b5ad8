/*
 * Permission names, all scoped under the application's package, are kept as compile-time string
 * constants in a nested permission class. Code can refer to them by field instead of repeating the
 * literal.
 */
package com.brirador.wygljava;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.brirador.wygl.greentown.permission.C2D_MESSAGE";

    public static final String MESSAGE =
        "com.brirador.wygl.greentown.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE =
        "com.brirador.wygl.greentown.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG =
        "com.brirador.wygl.greentown.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER =
        "com.brirador.wygl.greentown.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER =
        "com.brirador.wygl.greentown.permission.PUSH_WRITE_PROVIDER";

    /**
     * Unlike the other fields, this name puts the package after a service prefix rather than
     * before the permission name.
     */
    public static final String greentown =
        "getui.permission.GetuiService.com.brirador.wygl.greentown";
  }
}
