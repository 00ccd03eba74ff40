/*
 * Finds resource ids and values of the host app by name at run time. getIdByName tries both
 * reflection on <package>.R and Resources.getIdentifier, prefers the getIdentifier result, and
 * returns -1 when neither finds the name. The styleable helpers read R$styleable through
 * reflection. getResourceData reads a field from an instance of an R inner class, and these
 * instances are kept in resourceClasses by inner-class name.
 */
package com.bririnix.baselibrary.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class XGInflaterUtils {
	final static private String TAG = "XGInflaterUtils";
	/**
	 * Maps an inner-class name such as "drawable" to an instance of that R inner class. Filled by
	 * getResourceClass and never cleared.
	 */
	static private HashMap< String, Object> resourceClasses = new  HashMap<> ();

	public static int getLayout(Context context, String name) {
		return getIdByName(context, "layout", name);
	}

	public static int getControl(Context context, String name) {
		return getIdByName(context, "id", name);
	}

	public static int getDrawable(Context context, String name) {
		return getIdByName(context, "drawable", name);
	}

	public static int getColor(Context context, String name) {
		return getIdByName(context, "color", name);
	}

	@SuppressWarnings("rawtypes")
	private static int getIdFromRClass(Context context, String className,
									String name) {
		Class r = null;
		int id = 0;
		Class[] classes = null;
		String packName = null;
		try {
			// A null context is only logged; getPackageName then throws, and the general catch
			// returns 0.
			if (context == null) {
				Log.e("context为空", "context为空");
			}
			packName = context.getPackageName();
			packName += ".R";
			r = Class.forName(packName);
			classes = r.getClasses();

			Class desireClass = null;

			for (int i = 0; i < classes.length; ++i) {
				// Inner-class names look like "com.example.R$layout", so part 1 of the split on
				// "$" is "layout".
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			// A missing field throws NoSuchFieldException and leaves id at 0. For a static field,
			// getInt ignores its argument.
			if (desireClass != null)
				id = desireClass.getField(name).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			System.out.println("getIdFromRClass ClassNotFoundException");
		} catch (IllegalArgumentException e) {
			System.out.println("getIdFromRClass IllegalArgumentException");

		} catch (SecurityException e) {
			System.out.println("getIdFromRClass SecurityException");
		} catch (IllegalAccessException e) {
			System.out.println("getIdFromRClass IllegalAccessException");
		} catch (NoSuchFieldException e) {
			System.out.println("getIdFromRClass NoSuchFieldException");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	private static int getIdFromResources(Context context, String className,
									String name) {
		int id = 0;

		try {
			// getIdentifier returns 0 when no resource of that name and type exists.
			id = context.getResources().getIdentifier(name, className,
					context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	public static int getIdByName(Context context, String className, String name) {
		int rClassId = getIdFromRClass(context, className, name);
		int resourcesId = getIdFromResources(context, className, name);

		int id = 0;
		// A getIdentifier result of 0 or 1 counts as not found. For example, 0 from getIdentifier
		// with 0x7f0b0012 from R gives 0x7f0b0012, and 0 from both gives -1.
		if (resourcesId == 1 || resourcesId == 0) {
			if(rClassId == 0){
				id = -1;
				MyLog.e(TAG, "存在SDK找不到的资源文件:className:" + className
						+ ";   name:" + name);
			}else{
				id = rClassId;
			}
		} else {
			id = resourcesId;
		}
		return id;
	}

	public static int[] getStyleableIntArray(Context context, String name) {
		// Styleable arrays are static int[] fields of R$styleable. Returns null when the name is
		// absent or on any Throwable.
		String mClassName = context.getPackageName() + ".R$styleable";
		Field[] mFields;
		try {
			Class<?> r = Class.forName(mClassName);
			mFields = r.getFields();
			for (Field field : mFields) {
				if (field.getName().equals(name)) {
					return (int[]) field.get(null);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getStyleableFieldId(Context context,
										  String styleableFieldName, String name) {
		String mClassName = context.getPackageName() + ".R";
		Class<?>[] innerClasses;
		// Styleable index fields are named <styleable>_<attr>, so ("MyView", "color") looks for
		// MyView_color. Returns 0 when it is not found.
		name = styleableFieldName + "_" + name;
		try {
			Class<?> r = Class.forName(mClassName);
			innerClasses = r.getClasses();
			for (Class<?> clazz : innerClasses) {
				if (clazz.getSimpleName().equals("styleable")) { // R$styleable

					Field[] fields = clazz.getFields();
					for (Field field : fields) {
						if (field.getName().equals(name)) {
							return field.getInt(null);
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Object getResourceData(Context context, String resourceName,
										 String resourceData) {
		Object data = null;
		try {
			// A null result here makes getClass throw, and the catch returns null.
			Object resourceObject = getResourceClass(context, resourceName);
			Class<?> r = resourceObject.getClass();
			Field field = r.getField(resourceData);
			// The field is static, so the argument to get is ignored.
			data = field.get(r);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	private static Object getResourceClass(Context context, String resourceName) {
		Class<?>[] innerClasses;
		// Cached instances are returned without reflection.
		if (resourceClasses.containsKey(resourceName)) {
			return resourceClasses.get(resourceName);
		}
		String className = context.getPackageName() + ".R";
		try {
			Class<?> r = Class.forName(className);
			innerClasses = r.getClasses();
			String innerClassName;
			for (Class<?> clazz : innerClasses) {
				int modifiers = clazz.getModifiers();
				innerClassName = clazz.getName();

				String modifierText = Modifier.toString(modifiers);
				// Only static nested classes whose binary name ends in "$" plus resourceName
				// match. Each is built through its public no-arg constructor, and a failure is
				// caught and leaves nothing cached.
				if (modifierText.contains("static")) {
					if (innerClassName.endsWith("$" + resourceName)) {
						Object obj = clazz.getConstructor().newInstance();
						resourceClasses.put(resourceName, obj);

						return resourceClasses.get(resourceName);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
