package com.bririnix.baselibrary.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class XGInflaterUtils {
	final static private String TAG = "XGInflaterUtils";
	static private HashMap< String, Object> ResourceClass = new  HashMap<> ();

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
	private static int getIdByName1(Context context, String className,
									String name) {
		Class r = null;
		int id = 0;
		Class[] classes = null;
		String packName = null;
		try {
			if (context == null) {
				Log.e("context为空", "context为空");
			}
			packName = context.getPackageName();
			packName += ".R";
			r = Class.forName(packName);
			classes = r.getClasses();

			Class desireClass = null;

			for (int i = 0; i < classes.length; ++i) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			if (desireClass != null)
				id = desireClass.getField(name).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			System.out.println("getIdByName1 ClassNotFoundException");
		} catch (IllegalArgumentException e) {
			System.out.println("getIdByName1 IllegalArgumentException");

		} catch (SecurityException e) {
			System.out.println("getIdByName1 SecurityException");
		} catch (IllegalAccessException e) {
			System.out.println("getIdByName1 IllegalAccessException");
		} catch (NoSuchFieldException e) {
			System.out.println("getIdByName1 NoSuchFieldException");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	private static int getIdByName2(Context context, String className,
									String name) {
		int id = 0;

		try {
			id = context.getResources().getIdentifier(name, className,
					context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	public static int getIdByName(Context context, String className, String name) {
		int id1 = getIdByName1(context, className, name);
		int id2 = getIdByName2(context, className, name);

		int id = 0;
		if (id2 == 1 || id2 == 0) {
			if(id1 == 0){
				id = -1;
				MyLog.e(TAG, "存在SDK找不到的资源文件:className:" + className
						+ ";   name:" + name);
			}else{
				id = id1;
			}
		} else {
			id = id2;
		}
		return id;
	}

	public static int[] getStyleableIntArray(Context context, String name) {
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
		Class<?>[] mFields;
		String mFullName = styleableFieldName + "_" + name;
		name = mFullName;
		try {
			Class<?> r = Class.forName(mClassName);
			mFields = r.getClasses();
			for (Class<?> clazz : mFields) {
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

	public static Object getResourceData(Context context, String ResouceName,
										 String ResouceData) {
		Object data = null;
		try {
			Object ccc = getResourceClass(context, ResouceName);
			Class<?> r = ccc.getClass();
			Field field = r.getField(ResouceData);
			data = field.get(r);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;

	}

	private static Object getResourceClass(Context context, String ResouceName) {
		Class<?>[] mFields;
		if (ResourceClass.containsKey(ResouceName)) {
			return ResourceClass.get(ResouceName);
		}
		String className = context.getPackageName() + ".R";
		try {
			Class<?> r = Class.forName(className);
			mFields = r.getClasses();
			String className1;
			for (Class<?> clazz : mFields) {
				int mmodifiers = clazz.getModifiers();
				className1 = clazz.getName();

				String a = Modifier.toString(mmodifiers);
				if (a.contains("static")) {
					if (className1.endsWith("$" + ResouceName)) {
						Object obj = clazz.getConstructor().newInstance();
						ResourceClass.put(ResouceName, obj);

						return ResourceClass.get(ResouceName);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
