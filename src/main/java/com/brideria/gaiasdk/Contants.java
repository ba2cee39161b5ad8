/*
 * Holds one mutable static flag shared process-wide, initially false.
 */
package com.brideria.gaiasdk;

public class Contants {
    public static boolean isCollectting = false;
}
