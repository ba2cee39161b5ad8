/*
 * Reads the actual type arguments of a class's direct generic superclass by reflection; the cast
 * throws ClassCastException when that superclass is not parameterized.
 */
package com.brirador.rcwz.mvp.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class MvpUtil {

    public static Type[] getSuperClassGenricTypeArray(Class clazz) {
        return ((ParameterizedType)clazz.getGenericSuperclass()).getActualTypeArguments();
    }
}
