/*
 * Static helpers that find a class by name, look up one of its declared methods or fields, make it
 * accessible, then call, read or write it. Lookup failures and exceptions thrown inside invoke all
 * reach the caller as Exception.
 */
package com.bririnix.baselibrary.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on classes named at run time, hidden framework classes included.
 */
public class RefInvoke {

    public static Object invokeStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] args) throws Exception {
        // getDeclaredMethod sees only methods declared on that exact class, not inherited ones;
        // the null receiver in invoke means the method must be static.
        Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    public static Object getFieldObject(String className, Object obj, String fieldName) throws Exception {
        // obj may be null when the field is static.
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static void setFieldObject(String className, String fieldName, Object obj, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(obj, value);
    }
}
