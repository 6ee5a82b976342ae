package com.renlelio.mmwlan.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 反射-工具类
 */
public class ReflectHelper {
	private static final String MMCLIENT_SDK = "ReflectHelper";
	
	/**
	 * 调用动态方法
	 * @param obj 方法调用的实例
	 * @param methodname 方法名称
	 * @param types 参数类型的类对象数组
	 * @param values 参数对象数组
	 */
	public static Object callMethod(Object obj,
			String methodname,
			Class<?>[] types,
			Object[] values){
		// obj must not be null; getMethod finds public methods only, including inherited ones.
		Class<?> classz = obj.getClass();
		Object retValue = null;
		try{
			// Any failure, including an exception thrown by the target method, is logged and
			// swallowed, so a null return cannot be told apart from a void or null result.
			retValue = classz.getMethod(methodname, types).invoke(obj, values);
		}catch(NoSuchMethodException e){
			Log.v(MMCLIENT_SDK, e.getMessage());
		} catch (Exception e){
			Log.v(MMCLIENT_SDK, String.valueOf(e.getMessage()));
		}
		return retValue;
	}
	
	/**
	 * 调用静态方法
	 * @param classz 静态方法实例（类对象）
	 * @param methodname 方法名称
	 * @param types 参数类型的类对象数组
	 * @param values 参数对象数组
	 */
	public static Object callStaticMethod(
			Class<?> classz,
            String methodname,
            Class<?>[] types,
            Object[] values){
		Object retValue = null;
		try{
			// getDeclaredMethod sees only methods declared on classz itself, private ones
			// included, but not inherited ones; setAccessible allows calling the private ones.
			Method method = classz.getDeclaredMethod(methodname, types);
			method.setAccessible(true);
			// Invoking with a null receiver works only for static methods; an instance method
			// fails here and yields null.
			retValue = method.invoke(null, values);
		}catch(NoSuchMethodException e){
			Log.v(MMCLIENT_SDK, e.getMessage());
		} catch (Exception e){
			Log.v(MMCLIENT_SDK, String.valueOf(e.getMessage()));
		}
		return retValue;
	}
	
	/**
	 * 调用静态方法
	 * @param className 静态方法实例（类名）
	 * @param methodname 方法名称
	 * @param types 参数类型的类对象数组
	 * @param values 参数对象数组
	 */
	public static Object callStaticMethod(String className,
			String methodname,
            Class<?>[] types,
            Object[] values){
		Object o = null;
		try{
			// An unknown class name is logged and gives null, the same as a failed call.
			Class<?> classz = Class.forName(className);
			o = callStaticMethod(classz, methodname, types, values);
		} catch (ClassNotFoundException e) {
			Log.v(MMCLIENT_SDK, e.getMessage());
		}
		return o;
	}
}
