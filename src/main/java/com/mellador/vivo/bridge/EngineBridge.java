/*
 * Connects native Android code to a Unity or Cocos Creator game through reflection, so it never
 * compiles against either engine. The current activity, app context and detected engine type live
 * in static fields. findActivity and the find*Activity methods fill the activity and set
 * engineType as a side effect. The callback dispatchers later read engineType to choose between
 * sending a Unity message and running a JavaScript string on the Cocos GL thread. readAssetText
 * reads through the stored context, so setAppContext must run before it.
 */
package com.mellador.vivo.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.mellador.vivo.VivoSdk;
import com.mellador.vivo.callback.VivoAdCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class EngineBridge {
    /**
     * The engines this bridge can target; engineType stays null until a find method succeeds.
     */
    public enum EngineType {
        Unity,
        CocosCreator
    }

    /**
     * Shared by every static method here; findActivity looks it up only while it is null, so a
     * value given to setActivity wins over the reflection lookups.
     */
    public static Activity currentActivity;
    /**
     * Set only by findUnityActivity or findCocosActivity; while it is null, invokeCallback and
     * invokeVivoAdCallback send nothing to an engine.
     */
    public static EngineType engineType;
    /**
     * readAssetText depends on this; it is null until setAppContext is called.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * After clearing, the next findActivity call repeats the reflection lookups.
     */
    public static void clearActivity() {
        currentActivity = null;
    }

    /**
     * Resolution order is GAME_ENTRY metadata, then Unity, then Cocos, then the launcher activity;
     * the result can be null when the last step finds nothing.
     */
    public static String getEntryClassName(Context context) {
        String entryClassName = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // getString yields null when the key is absent, and TextUtils.isEmpty treats null
                // as empty, so the engine checks below still run.
                entryClassName = appInfo.metaData.getString("GAME_ENTRY");
            }
        } catch (Exception e) {
            e.printStackTrace();
            entryClassName = "";
        }
        if(TextUtils.isEmpty(entryClassName)) {
            Class unityClass = null;
            try {
                unityClass = Class.forName("com.unity3d.player.UnityPlayer");
            } catch (ClassNotFoundException e) {
            }
            // unity
            if(unityClass != null) {
                // For package com.example.game this first tries
                // com.example.game.UnityPlayerActivity and falls back to the engine's stock
                // activity when that class cannot be loaded.
                entryClassName = context.getPackageName() + ".UnityPlayerActivity";
                try {
                    Class.forName(entryClassName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    entryClassName = "com.unity3d.player.UnityPlayerActivity";
                }
            }
        }
        // cocos
        if(TextUtils.isEmpty(entryClassName)) {
            try {
                Class cocosClass = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
                // Class.forName returns a class or throws, so this branch runs whenever the Cocos
                // base class loads; AppActivity itself is not checked for existence.
                if(cocosClass != null) {
                    entryClassName = "org.cocos2dx.javascript.AppActivity";
                }
            } catch (ClassNotFoundException e) {
                entryClassName = "";
            }
        }
        // 如果没有定义，则以开启的第一个 Activity 为游戏入口
        if(TextUtils.isEmpty(entryClassName)) {
            entryClassName = getLauncherActivityName(context.getPackageName(), context);
        }
        return entryClassName;
    }

    /**
     * Matches this process's pid against the running processes; the result is "" when no entry
     * matches or the lookup throws.
     */
    public static String getProcessName(Context context) {
        String processName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * Returns null when the package is unknown or has no MAIN/LAUNCHER activity; with several
     * launcher activities only the first one from the query is used.
     */
    public static String getLauncherActivityName(String pkgName, Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(
                    pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(pi == null) {
            return null;
        }
        Intent resolveIntent = new Intent("android.intent.action.MAIN", null);
        resolveIntent.addCategory("android.intent.category.LAUNCHER");
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        Iterator<ResolveInfo> iterator = apps.iterator();
        ResolveInfo ri = iterator.hasNext() ? iterator.next() : null;
        if (ri != null) {
            return ri.activityInfo.name;
        }
        return null;
    }

    // Unity 中的Activity
    public static Activity findUnityActivity() {
        Activity activity = null;
        try {
            Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
            Field currentActivityField = c.getDeclaredField("currentActivity");
            // For a static field the argument to get is ignored; a null field value still marks
            // the engine as Unity.
            activity = (Activity) currentActivityField.get(c);
            engineType = EngineType.Unity;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable t) {

        }
        return activity;
    }

    //cocos creator 中的Activity
    public static Activity findCocosActivity() {
        Activity activity = null;
        try {
            Class<?> clazz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            Field sContextField = clazz.getDeclaredField("sContext");
            // Needed so sContext can be read even when it is not public.
            sContextField.setAccessible(true);
            activity = (Activity) sContextField.get(clazz);
            engineType = EngineType.CocosCreator;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }

        return activity;
    }

    /**
     * Unity is tried before Cocos; the result is cached, and a null result leads to a retry on the
     * next call.
     */
    public static Activity findActivity() {
        if (currentActivity == null) {
            currentActivity = findUnityActivity();
        }

        if (currentActivity == null) {
            currentActivity = findCocosActivity();
        }

        return currentActivity;
    }

    public static boolean sendUnityMessage(
            String gameObjectName,
            String functionName,
            String args) {
        Class<?> c;
        // Only requires some known activity; if none is cached, Unity must be found, but that
        // result is not stored in currentActivity.
        if (currentActivity == null) {
            if (findUnityActivity() == null) {
                return false;
            }
        }
        try {
            c = Class.forName("com.unity3d.player.UnityPlayer");
            Method method;
            method = c.getMethod("UnitySendMessage", String.class, String.class, String.class);
            method.invoke(c, gameObjectName, functionName, args);
            Logger.log("unity callback", "gameObj:" + gameObjectName + "，function:" + functionName + ",args:" + args);
            // true only when the reflective call did not throw; any failure falls through to
            // false.
            return true;
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * value is JavaScript source that the engine evaluates.
     */
    public static void sendCocosCallback(final String value) {
        if(currentActivity == null) {
            if(findCocosActivity() == null) {
                return ;
            }
        }
        Logger.log("cocos callback","value："+value);
        try {
            Class<?> clazz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            Field sContextField = clazz.getDeclaredField("sContext");
            sContextField.setAccessible(true);
            Object obj = sContextField.get(clazz);
            Class<?> cls = Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
            final Method method = cls.getMethod("evalString", String.class);
            // runOnGLThread is invoked on the sContext instance, so the script runs on the
            // engine's render thread rather than on the caller's thread.
            Method runOnGLThread = clazz.getDeclaredMethod("runOnGLThread", Runnable.class);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try{
                        // evalString is static, so the receiver is null.
                        method.invoke(null, value);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            runOnGLThread.invoke(obj, runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a Java callback object, calls methodName on the named interface in the callback
     * package; otherwise forwards a no-argument call to the detected engine.
     */
    public static void invokeCallback(String className, Object obj, String gameObjectName, String methodName, Object... args) {
        if (obj != null) {
            try {
                Class cls = Class.forName("com.mellador.vivo.callback." + className);
                // The lookup matches only a no-parameter method, so this path works only when args
                // is empty; any failure is swallowed.
                Method method = cls.getMethod(methodName);
                method.invoke(obj, args);
            } catch (Exception e) {
            }
        } else {
            if (engineType == EngineType.Unity) {
                sendUnityMessage(gameObjectName, methodName, "");
            } else if (engineType == EngineType.CocosCreator) {
                // For gameObjectName "cb" and methodName "onDone", the script is "cb.onDone()".
                String script = gameObjectName + "." + methodName + "()";
                sendCocosCallback(script);
            }
        }
    }
    public static void invokeVivoAdCallback(String methodName, Object... args) {
        VivoAdCallback vivoAdCallback = VivoSdk.getVivoAdCallback();
        if (vivoAdCallback != null) {
            try {
                Class cls = Class.forName("com.mellador.vivo.callback.VivoAdCallback");
                Method method;

                if (args != null && args.length>0){
                    Class<?>[] parameterTypes=new Class<?>[args.length];
                    for (int i=0; i<parameterTypes.length; i++){
                        // Types come from the runtime classes of the arguments, so a String
                        // argument matches onVivoIdSuccess(String), but a boxed value cannot match
                        // a primitive parameter; a null element throws, and the catch below
                        // swallows it.
                        parameterTypes[i]= args[i].getClass();
                    }
                    method = cls.getMethod(methodName, parameterTypes);
                }else {
                    method = cls.getMethod(methodName);
                }
                method.invoke(VivoSdk.getVivoAdCallback(), args);
            } catch (Exception e) {}
        } else {
            if (engineType == EngineType.Unity) {
                if (args != null && args.length > 0) {
                    // Only the first argument is forwarded, cast to String, as the message
                    // payload; any further arguments are dropped.
                    sendUnityMessage("vivoAdCallback", methodName, (String)args[0]);
                } else {
                    sendUnityMessage("vivoAdCallback", methodName, "");
                }
            } else if (engineType == EngineType.CocosCreator) {
                if (args != null && args.length > 0) {
                    // For methodName onVivoIdSuccess and argument abc, the script is
                    // vivoAdCallback.onVivoIdSuccess("abc").
                    String script = "vivoAdCallback."+methodName+"(\""+(String)args[0]+"\")";
                    sendCocosCallback(script);
                } else {
                    String script = "vivoAdCallback." + methodName + "()";
                    sendCocosCallback(script);
                }
            }
        }
    }

    /**
     * Joins lines without their terminators, so "a\nb" becomes "ab"; it uses the default charset
     * and leaves closing the stream to the caller.
     */
    public static String readStream(InputStream is) throws Exception {
        InputStreamReader isr;
        String line = "";
        isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        StringBuffer buffer= new StringBuffer("");
        while ((line = br.readLine()) != null) {
            buffer.append(line);
        }
        return buffer.toString();
    }

    public static String readAssetText(String assetRelativePath) {
        String buffer = "";
        // try-with-resources closes the asset stream; a null app context throws here and yields
        // "".
        try (InputStream stream = getAppContext().getAssets().open(assetRelativePath)) {
            buffer = readStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
            buffer = "";
        } finally {
            // Returning inside finally means the method returns normally on every path, giving ""
            // after any failure.
            return buffer;
        }
    }
}
