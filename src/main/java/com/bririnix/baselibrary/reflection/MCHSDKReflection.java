/*
 * Creates the IMCHInterface implementation by looking up a fixed class name through reflection,
 * and keeps two helpers for a jar bundled in the app's assets. The constructor fills libInterface
 * once; if the class can't be found or built, the field stays null, so callers must check it
 * before use. copyChannelSdkJar writes the asset into the app's private "documents" directory.
 * loadApkClassLoader puts a given DexClassLoader in place of the class loader the Android runtime
 * keeps for this package.
 */
package com.bririnix.baselibrary.reflection;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.bririnix.baselibrary.event.IMCHInterface;
import com.bririnix.baselibrary.util.MyLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

class MCHSDKReflection {
    private static final String TAG = "dyna_MCHSDKReflection";
    private static final String IMPLEMENT_PACKAGE = "com.bririnix.mchdynamiclibrary.MCHImplement";
    private static final String DYNAMIC_NAME = "dynamic.jar";
    IMCHInterface libInterface;
    private static final Boolean IS_UN_LINE = false;
    private Boolean isReflection = false;
    MCHSDKReflection() {
        try {
            // Class.forName resolves through this class's own loader, so the class is found only
            // if that loader can see it; newInstance needs an accessible no-argument constructor.
            libInterface = (IMCHInterface) Class.forName(IMPLEMENT_PACKAGE).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "implement error!");
            Log.w(TAG, e.toString());
            libInterface = null;
        }
    }

    private IMCHInterface unLineInterface() {
        // This local hides the field: every call builds a new instance and leaves libInterface
        // unchanged, returning null when any of the caught exceptions occurs.
        IMCHInterface libInterface = null;
        try {
            libInterface = (IMCHInterface) Class.forName(IMPLEMENT_PACKAGE).newInstance();
        } catch (ClassNotFoundException e) {
            MyLog.e(TAG, "fun#unLineInterface implement error!");
            MyLog.w(TAG, "fun#unLineInterface" + e.toString());
        } catch (InstantiationException e) {
            MyLog.w(TAG, "fun#unLineInterface" + e.toString());
        } catch (IllegalAccessException e) {
            MyLog.w(TAG, "fun#unLineInterface" + e.toString());
        } catch (Exception e) {
            MyLog.w(TAG, "fun#unLineInterface" + e.toString());
        }
        return libInterface;
    }

    /**
     * 拷贝 jar 包到应用内部文件
     */
    private Boolean copyChannelSdkJar(Context context) {
        try {
            InputStream in = context.getAssets().open(DYNAMIC_NAME);
            // An asset whose available() is 0 is not copied, yet the method still returns true;
            // only a thrown exception, such as a missing asset, gives false.
            if (in.available() != 0) {
                String dexPath = context.getDir("documents", Context.MODE_PRIVATE).getAbsolutePath();
                in.close();
                in = context.getAssets().open(DYNAMIC_NAME);

                //获取文件的字节数，创建byte数组
                int length = in.available();
                // The whole asset is read into one buffer sized by available(), and a single read
                // call fills it.
                byte[] buffer = new byte[length];
                //将文件中的数据读到byte数组中
                in.read(buffer);

                // getDir returns the private "documents" directory, creating it if needed, and
                // FileOutputStream replaces any dynamic.jar already there.
                FileOutputStream fos = new FileOutputStream(new File(dexPath + File.separator + DYNAMIC_NAME));
                fos.write(buffer);
                fos.close();
                in.close();
            } 
        } catch (Exception e) {
            MyLog.e(TAG,"copy file error!");
            MyLog.w(TAG,e.toString());
            return false;
        }
        return true;
    }

    /**
     * 把dexClassLoader放入到系统的类加载器中
     */
    private void loadApkClassLoader(Context context, DexClassLoader dexClassLoader) {
        try {
            // ActivityThread is a hidden framework class, so its current instance is fetched
            // through a static reflective call.
            Object currentActivityThread = RefInvoke.invokeStaticMethod("android.app.ActivityThread", "currentActivityThread", new Class[]{}, new Object[]{});
            String packageName = context.getPackageName();   //当前应用的包名
            @SuppressWarnings(value = "unchecked")
            ArrayMap mPackages = (ArrayMap) RefInvoke.getFieldObject("android.app.ActivityThread", currentActivityThread, "mPackages");
            WeakReference weakReference = (WeakReference) mPackages.get(packageName);
            // Once mClassLoader is swapped, the runtime resolves this app's classes through
            // dexClassLoader; if the map entry or its referent is missing, the resulting exception
            // is caught below and nothing is changed.
            RefInvoke.setFieldObject("android.app.LoadedApk", "mClassLoader", weakReference.get(), dexClassLoader);
            MyLog.i(TAG,"classloader:" + dexClassLoader);
        } catch (Exception e) {
            MyLog.e(TAG,"load apk classloader error:");
            MyLog.w(TAG,e.toString());
        }
    }
}
